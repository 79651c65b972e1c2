/*
 * Supplies Room with the update statement for a Checkin. Placeholders 1 to 7 take the new column
 * values, and placeholder 8 takes the id that picks the row.
 */
package app.hike;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Rewrites every column of the check-in whose id matches.
 */
public final class CheckinUpdateAdapter extends EntityDeletionOrUpdateAdapter<Checkin> {
    public CheckinUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The id is both set and matched, so a row keeps its id. A check-in with no matching row
        // changes nothing, and OR ABORT stops the statement on a constraint clash.
        return "UPDATE OR ABORT `checkins` SET `id` = ?,`poi_id` = ?,`poi_title` = ?,`content` = ?,`rating` = ?,`sent` = ?,`timestamp` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Checkin checkin) {
        stmt.bindLong(1, checkin.id);
        stmt.bindLong(2, checkin.poiId);
        if (checkin.poiTitle == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, checkin.poiTitle);
        }
        if (checkin.content == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, checkin.content);
        }
        stmt.bindLong(5, checkin.rating);
        stmt.bindLong(6, checkin.sent);
        stmt.bindLong(7, checkin.timestamp);
        // Index 8 feeds the WHERE clause. With the same value at index 1, the key never moves.
        stmt.bindLong(8, checkin.id);
    }
}
