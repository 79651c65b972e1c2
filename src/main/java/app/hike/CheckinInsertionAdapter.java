/*
 * Supplies Room with the insert statement for a Checkin and binds its seven fields to the
 * placeholders in column order.
 */
package app.hike;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds a Checkin to the insert statement; an id of 0 becomes NULL, so the table gives the row a
 * new id.
 */
public final class CheckinInsertionAdapter extends EntityInsertionAdapter<Checkin> {
    public CheckinInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint clash, such as an id that already exists, fail the statement
        // instead of replacing the row.
        return "INSERT OR ABORT INTO `checkins` (`id`,`poi_id`,`poi_title`,`content`,`rating`,`sent`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Checkin checkin) {
        stmt.bindLong(1, checkin.id);
        stmt.bindLong(2, checkin.poiId);
        // Null text is bound with bindNull, because bindString takes no null value. The content
        // field below is handled the same way.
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
    }
}
