package tracking;

import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

/**
 * Applies a geofence transition reported by Play services (PoisBroadcastReceiver) on the tracker's
 * executor: entering a POI's geofence reaches it, leaving the geofence leaves it.
 */
public final class PoiTrackingTask implements Runnable {

    public final List<Geofence> geofences;
    public final PoiTracker tracker;
    public final GeofencingEvent event;
    public final int kind;

    public PoiTrackingTask(List<Geofence> geofences, PoiTracker tracker, GeofencingEvent event, int kind) {
        this.geofences = geofences;
        this.tracker = tracker;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The event carries one transition for all of its geofences, so it is read once before the
        // loop.
        int transition = event.getGeofenceTransition();
        for (Geofence geofence : geofences) {
            // The request id of a geofence is the id of its POI (TaskRunnable kind 6)
            long poiId = Long.parseLong(geofence.getRequestId());
            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                // Entering needs the POI itself, looked up again by id, while leaving needs only
                // the id.
                tracker.enter(tracker.poiDao.getPoiById(poiId));
            } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                tracker.leave(poiId);
            } else {
                // Any other transition, such as dwell, changes nothing and is only logged.
                Log.d("PoiTracker", "Geofence transition " + transition + " for poi " + poiId);
            }
        }
    }
}
