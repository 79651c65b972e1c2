package app.hike;

import androidx.room.RoomDatabase;

import sqlite.Statement;
import store.EntityAdapter;

/**
 * Deletes a single row matched by its id.
 */
public final class PoiDeletionAdapter extends EntityAdapter {
   public PoiDeletionAdapter(RoomDatabase __db, final int capacity) {
      super(__db, capacity);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `pois` WHERE `id` = ?";
   }

   @Override
   public final void bind(Statement statement, final Object item) {
      // Only the id is bound; other fields of the item are ignored.
      statement.bindLong(((PointOfInterest) item).id, 1);
   }
}
