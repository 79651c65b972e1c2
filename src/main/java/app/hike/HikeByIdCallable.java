/*
 * Loads a single hike for the LiveData that HikeDaoImpl.getHikeById builds. The invalidation
 * tracker invokes call whenever the hikes table changes. call runs the already-bound query from
 * HikeDaoImpl, maps the first row to a Hike using the same column mapping as HikeCursorConverter,
 * and closes the cursor. The pooled query is kept across calls and given back only in finalize.
 */
package app.hike;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class HikeByIdCallable implements Callable {
    /**
     * Query already bound to the hike id and shared by every call, so it must stay unreleased
     * while this callable is in use.
     */
    public final RoomSQLiteQuery statement;
    public final HikeDaoImpl dao;

    public HikeByIdCallable(HikeDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Returns the hike, or null when no row has the id, so observers receive null for a hike that
     * is missing or deleted.
     */
    @Override
    public final Object call() {
        // Passing false leaves the cursor uncopied, and passing null gives no cancellation signal.
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // getColumnIndexOrThrow throws if the hikes table lacks any of these columns, so this
            // mapping and the schema must stay in step.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            int linkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "link");
            int gpxIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gpx");
            int mapIndex = CursorUtil.getColumnIndexOrThrow(cursor, "map");
            int bookmarkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookmarked");
            int currentUserCanReadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "current_user_can_read");
            int shortDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "short_description");
            int ascentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ascent");
            int descentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "descent");
            int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
            int startingAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "starting_altitude");
            int maxAltitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "max_altitude");
            int circularIndex = CursorUtil.getColumnIndexOrThrow(cursor, "circular");
            int dogsAllowedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dogs_allowed");
            int startingLatitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "starting_latitude");
            int startingLongitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "starting_longitude");
            int difficultyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "difficulty");
            int areaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area");
            int equipmentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "equipment");
            int pointOfInterestIndex = CursorUtil.getColumnIndexOrThrow(cursor, "point_of_interest");
            int reservedToSupporterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reserved_to_supporter");
            int routeTypeIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "route_type_icon");
            int alertsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alerts");

            Hike hike = null;
            // Only the first row is mapped; any further rows are ignored.
            if (cursor.moveToFirst()) {
                hike = new Hike();
                hike.id = cursor.getLong(idIndex);
                hike.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                hike.imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                hike.link = cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex);
                hike.gpx = cursor.isNull(gpxIndex) ? null : cursor.getString(gpxIndex);
                hike.map = cursor.isNull(mapIndex) ? null : cursor.getString(mapIndex);
                // Integer flags become booleans: 0 is false and any other value is true.
                hike.bookmarked = cursor.getInt(bookmarkedIndex) != 0;
                hike.currentUserCanRead = cursor.getInt(currentUserCanReadIndex) != 0;
                hike.shortDescription = cursor.isNull(shortDescriptionIndex) ? null : cursor.getString(shortDescriptionIndex);
                hike.ascent = cursor.getInt(ascentIndex);
                hike.descent = cursor.getInt(descentIndex);
                // getFloat narrows the stored REAL value to float.
                hike.distance = cursor.getFloat(distanceIndex);
                hike.startingAltitude = cursor.getInt(startingAltitudeIndex);
                hike.maxAltitude = cursor.getInt(maxAltitudeIndex);
                hike.circular = cursor.getInt(circularIndex) != 0;
                hike.dogsAllowed = cursor.getInt(dogsAllowedIndex);
                hike.startingLatitude = cursor.getFloat(startingLatitudeIndex);
                hike.startingLongitude = cursor.getFloat(startingLongitudeIndex);
                hike.difficulty = cursor.isNull(difficultyIndex) ? null : cursor.getString(difficultyIndex);
                hike.area = cursor.isNull(areaIndex) ? null : cursor.getString(areaIndex);
                hike.equipment = cursor.isNull(equipmentIndex) ? null : cursor.getString(equipmentIndex);
                hike.pointOfInterest = cursor.isNull(pointOfInterestIndex) ? null : cursor.getString(pointOfInterestIndex);
                hike.reservedToSupporter = cursor.getInt(reservedToSupporterIndex) != 0;
                hike.routeTypeIcon = cursor.isNull(routeTypeIconIndex) ? null : cursor.getString(routeTypeIconIndex);
                // Alerts are JSON text; a NULL column gives a null string, which Gson turns into a
                // null list.
                String alertsJson = cursor.isNull(alertsIndex) ? null : cursor.getString(alertsIndex);
                // The type token carries the full generic list type, which Gson needs in order to
                // build the list.
                TypeToken typeToken = new AlertListTypeToken();
                hike.alerts = new Gson().fromJson(alertsJson, typeToken.getType());
            }
            return hike;
        } finally {
            cursor.close();
        }
    }

    /**
     * Hands the pooled query back when the callable is garbage collected; call never releases it,
     * so every re-query reuses the same bound statement.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
