package app.tasks;

import app.hikes.PreferenceStore;
import app.push.PushNotifications;

import com.obvezo.cuneotrekking.persistence.HikeDatabase;

import tracking.PoiTracker;

/**
 * The app's small runnables, merged by kind: 10 syncs the POIs and check-ins; 12 reports a push registration, 13 a push
 * unregistration, on the main thread.
 */
public final class SessionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public SessionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds other than 10 to 13 do nothing. target must have the type each kind casts it to.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 10: {
                // MainActivity.onStart, on the POI tracker's executor: the POIs are brought up to
                // date with the server, check-ins left unsent are sent, and the POIs are followed
                // again when the location permissions allow it.
                PoiTracker tracker = (PoiTracker) target;
                // The sync runs before update, and monitoring starts only after both, so it works
                // from the freshly synced POIs.
                tracker.syncPois();
                tracker.update();
                if (tracker.canMonitor()) {
                    tracker.startMonitoring();
                }
                break;
            }
            case 11:
                // The local database (offline hikes, POIs, check-ins, terms) is emptied off the
                // main thread at the end of a session.
                HikeDatabase.getInstance(((PreferenceStore) target).context).clearAllTables();
                break;
            case 12:
                ((PushNotifications.RegistrationCallback) target).onSuccess();
                break;
            case 13:
                ((PushNotifications.UnregisterCallback) target).onUnregistered();
                break;
        }
    }
}
