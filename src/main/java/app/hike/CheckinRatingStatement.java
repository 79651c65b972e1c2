package app.hike;

import androidx.room.RoomDatabase;

import store.SharedStatement;

/**
 * Sets the rating of all check-ins; the rating is bound at index 1.
 */
public final class CheckinRatingStatement extends SharedStatement {
    public CheckinRatingStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE checkins SET rating = ?";
    }
}
