package app.hike;

import java.util.ArrayList;

/**
 * Access to the check-ins stored in the {@code checkins} table.
 */
public interface CheckinDao {

    /**
     * The row is matched by id, as CheckinDeletionAdapter binds it.
     */
    void deleteCheckin(Checkin checkin);

    /**
     * @return the id given to the new row.
     */
    long insertCheckin(Checkin checkin);

    /**
     * Sets the rating of every stored check-in.
     */
    void updateRating(double rating);

    /**
     * Check-ins not yet sent to the server.
     */
    ArrayList getUnsentCheckins();

    /**
     * Check-ins at the given point of interest made after the given time.
     */
    ArrayList getCheckinsForPoiSince(long poiId, double timestamp);

    /**
     * Looks up one check-in by its row id, the value insertCheckin returns.
     */
    Checkin getCheckinById(long id);
}
