/*
 * Room-style implementation of TermDao over the terms table. insertAll writes a list of ChipFilter
 * rows through one EntityInsertionAdapter inside a transaction. getLiveData binds a one-parameter
 * query and hands a Callable to the invalidation tracker, which reruns it whenever the terms table
 * changes and maps each cursor row back to a ChipFilter.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvezo.cuneotrekking.persistence.HikeDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.hike.ChipFilter;

/**
 * Data access for the terms table, as Room generates it; writes run in a transaction ended in
 * finally.
 */
public final class TermDaoImpl implements TermDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ChipFilter> insertionAdapter;

    public TermDaoImpl(HikeDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ChipFilter>(database) {
            @Override
            public String createQuery() {
                // Bind indexes 1 to 5 follow this column list: id, name, slug, taxonomy,
                // term_order.
                return "INSERT OR REPLACE INTO `terms` (`id`,`name`,`slug`,`taxonomy`,`term_order`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChipFilter term) {
                stmt.bindLong(1, term.id);
                bindText(stmt, 2, term.name);
                bindText(stmt, 3, term.slug);
                bindText(stmt, 4, term.taxonomy);
                stmt.bindLong(5, term.termOrder);
            }
        };
    }

    /**
     * Nullable strings are bound as SQL NULL, because Android's SQLite statements reject a null
     * passed to bindString.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public final void insertAll(List<ChipFilter> terms) {
        // setTransactionSuccessful is reached only after every row is inserted. If the second of
        // three terms throws, the transaction ends unmarked and none of the three is kept.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(terms);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final LiveData<List<ChipFilter>> getLiveData(String taxonomy) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM terms WHERE taxonomy = ? ORDER BY term_order", 1);
        // A null binds NULL, and taxonomy = NULL matches no row in SQL, so a null taxonomy yields
        // an empty list.
        if (taxonomy == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, taxonomy);
        }
        // The Callable reruns each time the tracker sees "terms" change. false means the query is
        // not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"terms"}, false,
                new Callable<List<ChipFilter>>() {
                    @Override
                    public List<ChipFilter> call() {
                        Cursor cursor = DBUtil.query(database, statement, false, null);
                        try {
                            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                            int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
                            int taxonomyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taxonomy");
                            int termOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "term_order");
                            List<ChipFilter> terms = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                ChipFilter term = new ChipFilter();
                                term.id = cursor.getLong(idIndex);
                                // Text columns are checked with isNull first. id and term_order
                                // are read directly, where a NULL would read as 0.
                                term.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                                term.slug = cursor.isNull(slugIndex) ? null : cursor.getString(slugIndex);
                                term.taxonomy = cursor.isNull(taxonomyIndex) ? null : cursor.getString(taxonomyIndex);
                                term.termOrder = cursor.getInt(termOrderIndex);
                                terms.add(term);
                            }
                            return terms;
                        } finally {
                            // Closing in finally releases the cursor even when a missing column
                            // makes getColumnIndexOrThrow throw.
                            cursor.close();
                        }
                    }

                    @Override
                    protected void finalize() {
                        // The bound query goes back to Room's pool only when the Callable is
                        // garbage collected, since every rerun needs it.
                        statement.release();
                    }
                });
    }
}
