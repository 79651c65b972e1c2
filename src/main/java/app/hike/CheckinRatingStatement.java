package app.hike;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets the rating of all check-ins; the rating is bound at index 1.
 */
public final class CheckinRatingStatement extends SharedSQLiteStatement {
    public CheckinRatingStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // No WHERE clause: the one bound rating is written to every row.
        return "UPDATE checkins SET rating = ?";
    }
}
