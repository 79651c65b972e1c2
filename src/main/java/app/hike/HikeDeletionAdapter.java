package app.hike;

import androidx.room.RoomDatabase;

import q1.d_2;

import w1.e_2;

/**
 * Deletes by id only; other fields of the passed hike are ignored, and an unknown id removes
 * nothing.
 */
public final class HikeDeletionAdapter extends d_2 {
    public HikeDeletionAdapter(RoomDatabase database, int id) {
        super(database, id);
    }

    @Override
    public final String c() {
        return "DELETE FROM `hikes` WHERE `id` = ?";
    }

    @Override
    public final void e(e_2 stmt, Object entity) {
        Hike hike = (Hike)entity;
        stmt.F(hike.id, 1);
    }

}
