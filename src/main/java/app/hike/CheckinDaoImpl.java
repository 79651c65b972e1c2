/*
 * Reads and writes checkin rows through Room. Writes run inside a transaction opened by
 * beginTransaction and ended by endTransaction in a finally block, with setTransactionSuccessful
 * as the last step inside the try. Reads take a pooled RoomSQLiteQuery, bind its parameters, run
 * it through DBUtil.query and map each row to a Checkin, then release the query back to the pool
 * in finally. All three read methods repeat one column-to-field mapping, so a change to the
 * checkins columns must be made in each of them. The constructor builds the adapters and the
 * statement once, keeps them in fields and reuses them on every call.
 */
package app.hike;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvezo.cuneotrekking.persistence.HikeDatabase;

import java.util.ArrayList;

/**
 * Data access for the checkins table; every method calls assertNotSuspendingTransaction on the
 * database before touching it and closes each cursor and statement it opens.
 */
public final class CheckinDaoImpl implements CheckinDao {

    /**
     * Database every method runs against; it is set once in the constructor from the HikeDatabase
     * passed in.
     */
    public final RoomDatabase database;
    /**
     * Supplies, binds and takes back the insert statement used by insertCheckin.
     */
    public final CheckinInsertionAdapter insertionAdapter;
    public final CheckinDeletionAdapter deletionAdapter;
    /**
     * Reusable statement for updateRating; it is acquired and released around each call.
     */
    public final CheckinRatingStatement updateRatingStatement;

    /**
     * Every adapter and statement is built over the same database instance, so whatever they
     * prepare runs on it.
     */
    public CheckinDaoImpl(HikeDatabase database) {
        this.database = database;
        this.insertionAdapter = new CheckinInsertionAdapter(database);
        new CheckinUpdateAdapter(database);
        this.deletionAdapter = new CheckinDeletionAdapter(database);
        new CheckinClearStatement(database);
        this.updateRatingStatement = new CheckinRatingStatement(database);
    }

    /**
     * Deletes through deletionAdapter.handle inside this method's own transaction.
     */
    @Override
    public final void deleteCheckin(Checkin checkin) {
        // Delete runs inside a transaction: beginTransaction opens it, setTransactionSuccessful
        // marks it successful and endTransaction in finally ends it, so an exception skips
        // setTransactionSuccessful and nothing is kept.
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            this.deletionAdapter.handle(checkin);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the row id that executeInsert reports. Because the id column is INTEGER PRIMARY KEY
     * AUTOINCREMENT, that row id is the checkin's id; for example, it is 42 when 41 is the largest
     * id ever used.
     */
    @Override
    public final long insertCheckin(Checkin checkin) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        long insertId;
        try {
            CheckinInsertionAdapter adapter = this.insertionAdapter;
            // The statement taken from the adapter must be handed back through adapter.release
            // in finally, even when binding or executing throws.
            SupportSQLiteStatement stmt = adapter.acquire();
            try {
                adapter.bind(stmt, checkin);
                // The row id returned here is copied out before the transaction is marked
                // successful; if setTransactionSuccessful or endTransaction throws, the method never
                // returns it.
                insertId = stmt.executeInsert();
            }
            finally {
                adapter.release(stmt);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return insertId;
    }

    /**
     * Runs the rating statement once, with rating bound as its only parameter, inside its own
     * transaction. The parameter is bound before beginTransaction, and the statement is released
     * only after endTransaction, so it stays held for the whole write.
     */
    @Override
    public final void updateRating(double rating) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        CheckinRatingStatement stmt = this.updateRatingStatement;
        SupportSQLiteStatement _stmt = stmt.acquire();
        _stmt.bindDouble(1, rating);
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            stmt.release(_stmt);
        }
    }

    /**
     * Returns every checkin whose sent column is 0, in whatever order SQLite yields them; a table
     * with no such rows gives an empty list, not null.
     */
    @Override
    public final ArrayList getUnsentCheckins() {
        // The second argument to acquire is the number of bind parameters, which is 0 because this
        // query has no placeholders.
        RoomSQLiteQuery query  = RoomSQLiteQuery.acquire("SELECT * FROM checkins WHERE sent = 0", 0);
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();

        Cursor cursor = DBUtil.query(db, query, false, null);;

        try {
            // Column positions are looked up once before the loop; a missing column throws here,
            // before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int poiIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "poi_id");
            int poiTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "poi_title");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int ratingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
            int sentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");

            // getCount presizes the list to the number of matching rows.
            ArrayList checkins = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Checkin checkin = new Checkin();
                checkin.id = cursor.getLong(idIndex);
                checkin.poiId = cursor.getLong(poiIdIndex);
                // Nullable text columns are checked with isNull, so SQL NULL becomes Java null
                // instead of being passed to getString.
                checkin.poiTitle = cursor.isNull(poiTitleIndex) ? null : cursor.getString(poiTitleIndex);
                checkin.content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                checkin.rating = cursor.getInt(ratingIndex);
                checkin.sent = cursor.getLong(sentIndex);
                checkin.timestamp = cursor.getLong(timestampIndex);

                checkins.add(checkin);
            }
            return checkins;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the checkins for one point of interest that are newer than the given time. The
     * comparison is strict: with a bound value of 1000.0, a row with timestamp 1000 is left out
     * and a row with 1001 is kept.
     */
    @Override
    public final ArrayList getCheckinsForPoiSince(long poiId, double timestamp) {
        RoomSQLiteQuery query  = RoomSQLiteQuery.acquire("SELECT * FROM checkins WHERE poi_id = ? AND timestamp > ?", 2);
        query.bindLong(1, poiId);
        // timestamp is bound as a double while the column is INTEGER; SQLite compares the two
        // numerically.
        query.bindDouble(2, timestamp);
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();

        Cursor cursor = DBUtil.query(db, query, false, null);;

        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int poiIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "poi_id");
            int poiTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "poi_title");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int ratingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
            int sentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");

            ArrayList checkins = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Checkin checkin = new Checkin();
                checkin.id = cursor.getLong(idIndex);
                checkin.poiId = cursor.getLong(poiIdIndex);
                checkin.poiTitle = cursor.isNull(poiTitleIndex) ? null : cursor.getString(poiTitleIndex);
                checkin.content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                checkin.rating = cursor.getInt(ratingIndex);
                checkin.sent = cursor.getLong(sentIndex);
                checkin.timestamp = cursor.getLong(timestampIndex);

                checkins.add(checkin);
            }
            return checkins;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Looks up one checkin by primary key and returns null when no row matches.
     */
    @Override
    public final Checkin getCheckinById(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM checkins WHERE id = ?", 1);
        query.bindLong(1, id);
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();

        Checkin checkin = null;
        Cursor cursor = DBUtil.query(db, query, false, null);

        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int poiIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "poi_id");
            int poiTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "poi_title");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int ratingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
            int sentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sent");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");

            // Only the first row is read; id is the primary key, so at most one row can match.
            if (cursor.moveToFirst()) {
                checkin = new Checkin();
                checkin.id = cursor.getLong(idIndex);
                checkin.poiId = cursor.getLong(poiIdIndex);
                checkin.poiTitle = cursor.isNull(poiTitleIndex) ? null : cursor.getString(poiTitleIndex);
                checkin.content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                checkin.rating = cursor.getInt(ratingIndex);
                checkin.sent = cursor.getLong(sentIndex);
                checkin.timestamp = cursor.getLong(timestampIndex);
            }
            return checkin;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
