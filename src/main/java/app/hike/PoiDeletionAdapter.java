/*
 * Builds a statement that deletes the pois row whose id matches the given entity, binding only
 * that entity's id as its single parameter.
 */
package app.hike;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PoiDeletionAdapter extends EntityDeletionOrUpdateAdapter<PointOfInterest> {
   public PoiDeletionAdapter(RoomDatabase __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `pois` WHERE `id` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, final PointOfInterest item) {
      statement.bindLong(1, item.id);
   }
}
