/*
 * Supplies a reusable statement that deletes every row of the pois table; PoiDaoImpl.deleteAll
 * executes it.
 */
package app.hike;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PoiClearStatement extends SharedSQLiteStatement {
   public PoiClearStatement(RoomDatabase __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM pois";
   }
}
