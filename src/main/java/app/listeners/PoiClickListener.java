/*
 * Handles the two buttons of the POI-reached screen. Kind 0 hands the reached POI's check-in id to
 * CheckinLaunchTask, which opens the check-in screen only for an eligible check-in, and does
 * nothing when reachedPoi is null. Any other kind queues a BackgroundRunnable on the tracker's own
 * executor.
 */
package app.listeners;

import android.os.AsyncTask;
import android.view.View;

import com.obvezo.cuneotrekking.MainApplication;
import com.obvezo.cuneotrekking.models.PoiReached;

import tracking.PoiTracker;
import app.tasks.BackgroundRunnable;
import app.ui.PoiReachedActivity;

public final class PoiClickListener implements View.OnClickListener {

    public final int kind;
    public final PoiReachedActivity owner;

    public PoiClickListener(final PoiReachedActivity owner, final int buttonKind) {
        this.kind = buttonKind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PoiReached poi = owner.reachedPoi;
                if (poi != null) {
                    long id = poi.checkin.id;
                    // The DAO lookup inside CheckinLaunchTask runs on AsyncTask's shared executor
                    // instead of the UI thread.
                    AsyncTask.execute(new CheckinLaunchTask(owner, id));
                }
                break;
            default:
                PoiTracker tracker = PoiTracker.getInstance(MainApplication.appContext);
                tracker.executor.execute(new BackgroundRunnable(owner, 3, tracker));
                break;
        }
    }
}
