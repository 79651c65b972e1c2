/*
 * Implements HikeDao on the database. Writes go through the two adapters inside a transaction,
 * while reads hand a bound pooled query to HikeDataSourceFactory or HikeByIdCallable, which run it
 * later.
 */
package app.hike;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvezo.cuneotrekking.persistence.HikeDatabase;

public final class HikeDaoImpl implements HikeDao {
    public final RoomDatabase database;
    public final HikeInsertionAdapter insertionAdapter;
    public final HikeDeletionAdapter deletionAdapter;

    public HikeDaoImpl(HikeDatabase hikeDatabase) {
        this.database = hikeDatabase;
        this.insertionAdapter = new HikeInsertionAdapter(hikeDatabase);
        this.deletionAdapter = new HikeDeletionAdapter(hikeDatabase);
    }

    @Override
    public final void deleteHike(Hike hike) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deletionAdapter.handle(hike);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Uses the adapter's INSERT OR REPLACE, so a hike whose id already exists replaces that row.
     * The statement is released even if bind or execute throws, and an exception skips
     * setTransactionSuccessful, so nothing is kept.
     */
    @Override
    public final void insertHike(Hike hike) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            HikeInsertionAdapter adapterHike = insertionAdapter;
            final SupportSQLiteStatement stmt = adapterHike.acquire();
            try {
                adapterHike.bind(stmt, hike);
                stmt.executeInsert();
            } finally {
                adapterHike.release(stmt);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns a factory rather than rows; the query runs only when the paging library asks a
     * created source for data.
     */
    @Override
    public final HikeDataSourceFactory getAllHikes() {
        RoomSQLiteQuery statement  = RoomSQLiteQuery.acquire("SELECT * FROM hikes", 0);
        return new HikeDataSourceFactory(this, statement);
    }

    /**
     * The LiveData reruns HikeByIdCallable each time the hikes table is invalidated; false means
     * the query does not run in a transaction.
     */
    @Override
    public final LiveData<Hike> getHikeById(final long hikeId) {
        RoomSQLiteQuery statement  = RoomSQLiteQuery.acquire("SELECT * FROM hikes WHERE id = ?", 1);
        statement.bindLong(1, hikeId);
        return this.database.getInvalidationTracker().createLiveData(
                new String[] { "hikes" }, false, new HikeByIdCallable(this, statement));


    }
}
