package app.hike;

import androidx.room.RoomDatabase;

import sqlite.Statement;
import store.EntityAdapter;

/**
 * Rewrites every column of the row whose id matches; the id is bound twice, as the new value and
 * in the WHERE clause.
 */
public final class PoiUpdateAdapter extends EntityAdapter {
   public PoiUpdateAdapter(RoomDatabase __db, final int capacity) {
      super(__db, capacity);
   }

   @Override
   public final String createQuery() {
      // UPDATE OR ABORT rolls back this statement if a constraint fails, such as changing id to
      // one already in use.
      return "UPDATE OR ABORT `pois` SET `id` = ?,`title` = ?,`active_geofencing` = ?,`alternate_title` = ?,`altitude` = ?,`distance` = ?,`latitude` = ?,`longitude` = ?,`radius` = ?,`type` = ? WHERE `id` = ?";
   }

   @Override
   public final void bind(Statement statement, final Object item) {
      final PointOfInterest entity = (PointOfInterest) item;
      statement.bindLong(entity.id, 1);
      if (entity.title == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.title);
      }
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
      // Parameter 11 is the WHERE id, so a poi whose id has no row updates nothing.
      statement.bindLong(entity.id, 11);
   }
}
