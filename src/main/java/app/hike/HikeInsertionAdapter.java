package app.hike;

import androidx.room.RoomDatabase;

import com.google.gson.Gson;

import q1.d_2;

import w1.e_2;

/**
 * Binds a Hike to the INSERT OR REPLACE statement; a row with an existing id is replaced in full,
 * not merged.
 */
public final class HikeInsertionAdapter extends d_2 {
    public HikeInsertionAdapter(RoomDatabase database, int id) {
        super(database, id);

    }

    @Override
    public final String c() {
        // Column order here fixes the bind indexes 1 to 25 used in e; adding or moving a column
        // means renumbering every bind after it.
        return "INSERT OR REPLACE INTO `hikes` (`id`,`title`,`image_url`,`link`,`gpx`,`map`,`bookmarked`,`current_user_can_read`,`short_description`,`ascent`,`descent`,`distance`,`starting_altitude`,`max_altitude`,`circular`,`dogs_allowed`,`starting_latitude`,`starting_longitude`,`difficulty`,`area`,`equipment`,`point_of_interest`,`reserved_to_supporter`,`route_type_icon`,`alerts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void e(e_2 stmt, Object entity) {
        Hike hike = (Hike)entity;
        stmt.F(hike.id, 1);
        if (hike.title == null) {
            stmt.A(2);
        }else {
            stmt.q(2, hike.title);
        }

        if (hike.imageUrl == null) {
            stmt.A(3);
        }else {
            stmt.q(3, hike.imageUrl);
        }

        if (hike.link == null) {
            stmt.A(4);
        }else {
            stmt.q(4, hike.link);
        }

        if (hike.gpx == null) {
            stmt.A(5);
        }else {
            stmt.q(5, hike.gpx);
        }

        if (hike.map == null) {
            stmt.A(6);
        }else {
            stmt.q(6, hike.map);
        }

        // Booleans are stored as 1 or 0 and read back as non-zero for true.
        stmt.F(hike.bookmarked ? 1 : 0, 7);
        stmt.F(hike.currentUserCanRead ? 1 : 0, 8);
        if (hike.shortDescription == null) {
            stmt.A(9);
        }else {
            stmt.q(9, hike.shortDescription);
        }

        stmt.F(hike.ascent, 10);
        stmt.F(hike.descent, 11);
        // Float fields go through the double binder, so distance and coordinates widen to double
        // on the way in.
        stmt.w(hike.distance, 12);
        stmt.F(hike.startingAltitude, 13);
        stmt.F(hike.maxAltitude, 14);
        stmt.F(hike.circular ? 1 : 0, 15);
        stmt.F(hike.dogsAllowed, 16);
        stmt.w(hike.startingLatitude, 17);
        stmt.w(hike.startingLongitude, 18);
        if (hike.difficulty == null) {
            stmt.A(19);
        }else {
            stmt.q(19, hike.difficulty);
        }

        if (hike.area == null) {
            stmt.A(20);
        }else {
            stmt.q(20, hike.area);
        }

        if (hike.equipment == null) {
            stmt.A(21);
        }else {
            stmt.q(21, hike.equipment);
        }

        if (hike.pointOfInterest == null) {
            stmt.A(22);
        }else {
            stmt.q(22, hike.pointOfInterest);
        }

        stmt.F(hike.reservedToSupporter ? 1 : 0, 23);
        if (hike.routeTypeIcon == null) {
            stmt.A(24);
        }else {
            stmt.q(24, hike.routeTypeIcon);
        }
        // Alerts are stored as one JSON text column; a null result binds SQL NULL.
        String alertsJson = new Gson().toJson(hike.alerts);
        if (alertsJson == null) {
            stmt.A(25);
        }else {
            stmt.q(25, alertsJson);
        }
    }

}
