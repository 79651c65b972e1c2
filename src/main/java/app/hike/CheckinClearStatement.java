package app.hike;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Removes all rows from checkins in one statement; CheckinDaoImpl builds it but never runs it.
 */
public final class CheckinClearStatement extends SharedSQLiteStatement {
    public CheckinClearStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // No WHERE clause: running this empties the table, unsent check-ins included.
        return "DELETE FROM checkins";
    }
}
