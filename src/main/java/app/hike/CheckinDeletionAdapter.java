package app.hike;

import androidx.room.RoomDatabase;

import q1.d_2;

import w1.e_2;

/**
 * Deletes the check-in with the id of the given one.
 */
public final class CheckinDeletionAdapter extends d_2 {
    public CheckinDeletionAdapter(RoomDatabase database, int id) {
        super(database, id);
    }

    @Override
    public final String c() {
        return "DELETE FROM `checkins` WHERE `id` = ?";
    }

    @Override
    public final void e(e_2 stmt, Object entity) {
        stmt.F(((Checkin) entity).id, 1);
    }
}
