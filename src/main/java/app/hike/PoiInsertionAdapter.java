/*
 * Supplies the INSERT OR REPLACE statement that PoiDaoImpl.insert binds and executes for one
 * PointOfInterest.
 */
package app.hike;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PoiInsertionAdapter extends EntityInsertionAdapter<PointOfInterest> {
   public PoiInsertionAdapter(RoomDatabase __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      // The column order here fixes placeholder indexes 1 to 10 used by bind, so the two must
      // change together.
      return "INSERT OR REPLACE INTO `pois` (`id`,`title`,`active_geofencing`,`alternate_title`,`altitude`,`distance`,`latitude`,`longitude`,`radius`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, final PointOfInterest entity) {
      statement.bindLong(1, entity.id);
      // The text fields title, alternate_title and type become SQL NULL when null, and the read
      // methods map that back to null.
      if (entity.title == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.title);
      }
      // Stored as 1 or 0, the value that the read queries compare against.
      final int _tmp = entity.activeGeofencing ? 1 : 0;
      statement.bindLong(3, _tmp);
      if (entity.alternateTitle == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, entity.alternateTitle);
      }
      statement.bindLong(5, entity.altitude);
      statement.bindDouble(6, entity.distance);
      statement.bindDouble(7, entity.latitude);
      statement.bindDouble(8, entity.longitude);
      statement.bindDouble(9, entity.radius);
      if (entity.type == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, entity.type);
      }
   }
}
