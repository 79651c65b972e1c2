package app.hike;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

// converting cursor list into hike list
public final class HikeCursorConverter extends LimitOffsetDataSource<Hike> {

    public HikeCursorConverter(RoomDatabase database, RoomSQLiteQuery sourceQuery, String[] tables) {
        super(database, sourceQuery, false, tables);
    }

    @Override
    public final ArrayList convertRows(Cursor cursor) {
        int columnIndexOrThrow = androidx.emoji2.text.m_2.t(cursor, "id");
        int titleIndex = androidx.emoji2.text.m_2.t(cursor, "title");
        int imageUrlIndex = androidx.emoji2.text.m_2.t(cursor, "image_url");
        int linkIndex = androidx.emoji2.text.m_2.t(cursor, "link");
        int gpxIndex = androidx.emoji2.text.m_2.t(cursor, "gpx");
        int mapIndex = androidx.emoji2.text.m_2.t(cursor, "map");
        int bookmarkedIndex = androidx.emoji2.text.m_2.t(cursor, "bookmarked");
        int currentUserCanReadIndex = androidx.emoji2.text.m_2.t(cursor, "current_user_can_read");
        int shortDescriptionIndex = androidx.emoji2.text.m_2.t(cursor, "short_description");
        int ascentIndex = androidx.emoji2.text.m_2.t(cursor, "ascent");
        int descentIndex = androidx.emoji2.text.m_2.t(cursor, "descent");
        int distanceIndex = androidx.emoji2.text.m_2.t(cursor, "distance");
        int startingAltitudeIndex = androidx.emoji2.text.m_2.t(cursor, "starting_altitude");
        int maxAltitudeIndex = androidx.emoji2.text.m_2.t(cursor, "max_altitude");
        int circularIndex = androidx.emoji2.text.m_2.t(cursor, "circular");
        int dogsAllowedIndex = androidx.emoji2.text.m_2.t(cursor, "dogs_allowed");
        int startingLatitudeIndex = androidx.emoji2.text.m_2.t(cursor, "starting_latitude");
        int startingLongitudeIndex = androidx.emoji2.text.m_2.t(cursor, "starting_longitude");
        int difficultyIndex = androidx.emoji2.text.m_2.t(cursor, "difficulty");
        int areaIndex = androidx.emoji2.text.m_2.t(cursor, "area");
        int equipmentIndex = androidx.emoji2.text.m_2.t(cursor, "equipment");
        int pointOfInterestIndex = androidx.emoji2.text.m_2.t(cursor, "point_of_interest");
        int reservedToSupporterIndex = androidx.emoji2.text.m_2.t(cursor, "reserved_to_supporter");
        int routeTypeIconIndex = androidx.emoji2.text.m_2.t(cursor, "route_type_icon");
        int alertsIndex = androidx.emoji2.text.m_2.t(cursor, "alerts");
        // Sized from the row count so an empty cursor gives an empty list.
        ArrayList<Hike> arrayList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            Hike hike = new Hike();
            hike.id = cursor.getLong(columnIndexOrThrow);
            hike.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
            hike.imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
            hike.link = cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex);
            hike.gpx = cursor.isNull(gpxIndex) ? null : cursor.getString(gpxIndex);
            hike.map = cursor.isNull(mapIndex) ? null : cursor.getString(mapIndex);
            // Flag columns read back as true for any non-zero value.
            hike.bookmarked = cursor.getInt(bookmarkedIndex) != 0;
            hike.currentUserCanRead = cursor.getInt(currentUserCanReadIndex) != 0;
            hike.shortDescription = cursor.isNull(shortDescriptionIndex) ? null : cursor.getString(shortDescriptionIndex);
            hike.ascent = cursor.getInt(ascentIndex);
            hike.descent = cursor.getInt(descentIndex);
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
            // Alerts are stored as JSON text and parsed per row with a fresh parser and type
            // token.
            String string = cursor.isNull(alertsIndex) ? null : cursor.getString(alertsIndex);
            TypeToken typeToken = new AlertListTypeToken();
            hike.alerts = new Gson().fromJson(string, typeToken.getType());
            arrayList.add(hike);
        }
        return arrayList;
    }
}
