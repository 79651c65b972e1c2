/*
 * Room's delete adapter for the checkins table. createQuery gives the statement, and bind puts the
 * check-in's id at its only placeholder, so the passed object's other fields play no part.
 */
package app.hike;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes the check-in with the id of the given one.
 */
public final class CheckinDeletionAdapter extends EntityDeletionOrUpdateAdapter<Checkin> {
    public CheckinDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `checkins` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Checkin checkin) {
        stmt.bindLong(1, checkin.id);
    }
}
