package app.hike;

import store.Database;
import store.SharedStatement;

/**
 * Removes all rows from pois in one statement.
 */
public final class PoiClearStatement extends SharedStatement {
   public PoiClearStatement(Database __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM pois";
   }
}
