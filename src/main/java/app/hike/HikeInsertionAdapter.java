/*
 * Writes a Hike into the hikes table as one INSERT OR REPLACE, so an existing row with the same id
 * is replaced. bind fills all 25 placeholders in column order, mapping each field to the SQLite
 * storage that the readers expect.
 */
package app.hike;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;

public final class HikeInsertionAdapter extends EntityInsertionAdapter<Hike> {
    public HikeInsertionAdapter(RoomDatabase database) {
        super(database);

    }

    @Override
    public final String createQuery() {
        // Column order here fixes the bind indexes 1 to 25 used in bind; adding or moving a column
        // means renumbering every bind after it.
        return "INSERT OR REPLACE INTO `hikes` (`id`,`title`,`image_url`,`link`,`gpx`,`map`,`bookmarked`,`current_user_can_read`,`short_description`,`ascent`,`descent`,`distance`,`starting_altitude`,`max_altitude`,`circular`,`dogs_allowed`,`starting_latitude`,`starting_longitude`,`difficulty`,`area`,`equipment`,`point_of_interest`,`reserved_to_supporter`,`route_type_icon`,`alerts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Nullable strings are bound as NULL when null and as text otherwise, and the readers turn
     * NULL back into null with isNull. Acquiring and releasing the statement is left to the
     * caller, HikeDaoImpl.insertHike.
     */
    @Override
    public final void bind(SupportSQLiteStatement stmt, Hike hike) {
        stmt.bindLong(1, hike.id);
        if (hike.title == null) {
            stmt.bindNull(2);
        }else {
            stmt.bindString(2, hike.title);
        }

        if (hike.imageUrl == null) {
            stmt.bindNull(3);
        }else {
            stmt.bindString(3, hike.imageUrl);
        }

        if (hike.link == null) {
            stmt.bindNull(4);
        }else {
            stmt.bindString(4, hike.link);
        }

        if (hike.gpx == null) {
            stmt.bindNull(5);
        }else {
            stmt.bindString(5, hike.gpx);
        }

        if (hike.map == null) {
            stmt.bindNull(6);
        }else {
            stmt.bindString(6, hike.map);
        }

        // Booleans become 1 or 0; readers treat any nonzero value as true.
        stmt.bindLong(7, hike.bookmarked ? 1 : 0);
        stmt.bindLong(8, hike.currentUserCanRead ? 1 : 0);
        if (hike.shortDescription == null) {
            stmt.bindNull(9);
        }else {
            stmt.bindString(9, hike.shortDescription);
        }

        stmt.bindLong(10, hike.ascent);
        stmt.bindLong(11, hike.descent);
        // Float fields widen to double when bound, so 0.1f is stored as 0.10000000149011612 rather
        // than 0.1.
        stmt.bindDouble(12, hike.distance);
        stmt.bindLong(13, hike.startingAltitude);
        stmt.bindLong(14, hike.maxAltitude);
        stmt.bindLong(15, hike.circular ? 1 : 0);
        // dogsAllowed is bound as its int value, not as a 1/0 flag.
        stmt.bindLong(16, hike.dogsAllowed);
        stmt.bindDouble(17, hike.startingLatitude);
        stmt.bindDouble(18, hike.startingLongitude);
        if (hike.difficulty == null) {
            stmt.bindNull(19);
        }else {
            stmt.bindString(19, hike.difficulty);
        }

        if (hike.area == null) {
            stmt.bindNull(20);
        }else {
            stmt.bindString(20, hike.area);
        }

        if (hike.equipment == null) {
            stmt.bindNull(21);
        }else {
            stmt.bindString(21, hike.equipment);
        }

        if (hike.pointOfInterest == null) {
            stmt.bindNull(22);
        }else {
            stmt.bindString(22, hike.pointOfInterest);
        }

        stmt.bindLong(23, hike.reservedToSupporter ? 1 : 0);
        if (hike.routeTypeIcon == null) {
            stmt.bindNull(24);
        }else {
            stmt.bindString(24, hike.routeTypeIcon);
        }
        // Alerts are stored as JSON text, for example ["snow"] for a one-item list; Gson writes a
        // null list as the text null, which reads back as a null list.
        String alertsJson = new Gson().toJson(hike.alerts);
        if (alertsJson == null) {
            stmt.bindNull(25);
        }else {
            stmt.bindString(25, alertsJson);
        }
    }

}
