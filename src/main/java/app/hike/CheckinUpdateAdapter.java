package app.hike;

import androidx.room.RoomDatabase;

import q1.d_2;

import w1.e_2;

/**
 * Rewrites every column of the check-in whose id matches.
 */
public final class CheckinUpdateAdapter extends d_2 {
    public CheckinUpdateAdapter(RoomDatabase database, int id) {
        super(database, id);
    }

    @Override
    public final String c() {
        return "UPDATE OR ABORT `checkins` SET `id` = ?,`poi_id` = ?,`poi_title` = ?,`content` = ?,`rating` = ?,`sent` = ?,`timestamp` = ? WHERE `id` = ?";
    }

    @Override
    public final void e(e_2 stmt, Object entity) {
        Checkin checkin = (Checkin) entity;
        stmt.F(checkin.id, 1);
        stmt.F(checkin.poiId, 2);
        if (checkin.poiTitle == null) {
            stmt.A(3);
        } else {
            stmt.q(3, checkin.poiTitle);
        }
        if (checkin.content == null) {
            stmt.A(4);
        } else {
            stmt.q(4, checkin.content);
        }
        stmt.F(checkin.rating, 5);
        stmt.F(checkin.sent, 6);
        stmt.F(checkin.timestamp, 7);
        stmt.F(checkin.id, 8);
    }
}
