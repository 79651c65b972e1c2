/*
 * Supplies the UPDATE statement that PoiDaoImpl.update runs to overwrite all ten columns of an
 * existing pois row, matched by id.
 */
package app.hike;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PoiUpdateAdapter extends EntityDeletionOrUpdateAdapter<PointOfInterest> {
   public PoiUpdateAdapter(RoomDatabase __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      // OR ABORT makes a constraint violation abort this statement with an error. The SET list
      // uses indexes 1 to 10, and the WHERE id uses index 11.
      return "UPDATE OR ABORT `pois` SET `id` = ?,`title` = ?,`active_geofencing` = ?,`alternate_title` = ?,`altitude` = ?,`distance` = ?,`latitude` = ?,`longitude` = ?,`radius` = ?,`type` = ? WHERE `id` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, final PointOfInterest entity) {
      statement.bindLong(1, entity.id);
      if (entity.title == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.title);
      }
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
      // The same id is bound in both SET and WHERE, so the row keeps its id; for id 42, indexes 1
      // and 11 both receive 42.
      statement.bindLong(11, entity.id);
   }
}
