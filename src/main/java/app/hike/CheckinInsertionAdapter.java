package app.hike;

import androidx.room.RoomDatabase;

import q1.d_2;

import w1.e_2;

/**
 * Binds a Checkin to the insert statement; an id of 0 becomes NULL, so the table gives the row a
 * new id.
 */
public final class CheckinInsertionAdapter extends d_2 {
    public CheckinInsertionAdapter(RoomDatabase database, int id) {
        super(database, id);
    }

    @Override
    public final String c() {
        return "INSERT OR ABORT INTO `checkins` (`id`,`poi_id`,`poi_title`,`content`,`rating`,`sent`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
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
    }
}
