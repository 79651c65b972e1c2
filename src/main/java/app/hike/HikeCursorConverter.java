/*
 * Paged data source over the hikes query. LimitOffsetDataSource runs the query one page at a time
 * with LIMIT and OFFSET and passes each page's cursor to convertRows, which turns the rows into
 * Hike objects. A change to any listed table invalidates the source, so the paging library creates
 * a new one from the factory. The column mapping repeats HikeByIdCallable field for field, so a
 * schema change needs the same edit in both places and in HikeInsertionAdapter.
 */
package app.hike;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

// converting cursor list into hike list
public final class HikeCursorConverter extends LimitOffsetDataSource<Hike> {

    /**
     * Passing false tells LimitOffsetDataSource that the query does not run in a transaction;
     * tables lists what the invalidation tracker watches, which is hikes when the source comes
     * from HikeDataSourceFactory.
     */
    public HikeCursorConverter(RoomDatabase database, RoomSQLiteQuery sourceQuery, String[] tables) {
        super(database, sourceQuery, false, tables);
    }

    @Override
    public final ArrayList convertRows(Cursor cursor) {
        // Column indexes are resolved once per page; a missing column throws before any row is
        // built.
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
        // getCount presizes the list to the number of rows in the page.
        ArrayList<Hike> hikes = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            Hike hike = new Hike();
            hike.id = cursor.getLong(idIndex);
            hike.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
            hike.imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
            hike.link = cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex);
            hike.gpx = cursor.isNull(gpxIndex) ? null : cursor.getString(gpxIndex);
            hike.map = cursor.isNull(mapIndex) ? null : cursor.getString(mapIndex);
            // Stored 1/0 flags: any nonzero value reads as true.
            hike.bookmarked = cursor.getInt(bookmarkedIndex) != 0;
            hike.currentUserCanRead = cursor.getInt(currentUserCanReadIndex) != 0;
            hike.shortDescription = cursor.isNull(shortDescriptionIndex) ? null : cursor.getString(shortDescriptionIndex);
            hike.ascent = cursor.getInt(ascentIndex);
            hike.descent = cursor.getInt(descentIndex);
            // getFloat narrows the REAL values here and for the coordinates below.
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
            // A NULL alerts column gives null JSON and therefore a null list; otherwise Gson
            // parses the text using the generic type from AlertListTypeToken, creating a new token
            // and Gson for each row.
            String alertsJson = cursor.isNull(alertsIndex) ? null : cursor.getString(alertsIndex);
            TypeToken typeToken = new AlertListTypeToken();
            hike.alerts = new Gson().fromJson(alertsJson, typeToken.getType());
            hikes.add(hike);
        }
        return hikes;
    }
}
