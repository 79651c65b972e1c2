package app.hike;

import androidx.room.RoomDatabase;

import sqlite.Statement;
import store.EntityAdapter;

/**
 * Binds a PointOfInterest into the insert statement; the bind order must match the column list in
 * createQuery.
 */
public final class PoiInsertionAdapter extends EntityAdapter {
   public PoiInsertionAdapter(RoomDatabase __db, final int capacity) {
      super(__db, capacity);
   }

   @Override
   public final String createQuery() {
      // INSERT OR REPLACE means a row with an existing id is overwritten rather than rejected.
      return "INSERT OR REPLACE INTO `pois` (`id`,`title`,`active_geofencing`,`alternate_title`,`altitude`,`distance`,`latitude`,`longitude`,`radius`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(Statement statement, final Object item) {
      final PointOfInterest entity = (PointOfInterest) item;
      // Note the Statement argument order used throughout: value first, then the 1-based index for
      // bindLong and bindDouble.
      statement.bindLong(entity.id, 1);
      if (entity.title == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.title);
      }
      // Booleans are stored as 1 or 0; readers treat any non-zero value as true.
      final int _tmp = entity.activeGeofencing ? 1 : 0;
      statement.bindLong(_tmp, 3);
      if (entity.alternateTitle == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, entity.alternateTitle);
      }
      statement.bindLong(entity.altitude, 5);
      statement.bindDouble(entity.distance, 6);
      statement.bindDouble(entity.latitude, 7);
      statement.bindDouble(entity.longitude, 8);
      statement.bindDouble(entity.radius, 9);
      if (entity.type == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, entity.type);
      }
   }
}
