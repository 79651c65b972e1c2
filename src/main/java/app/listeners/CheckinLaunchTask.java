package app.listeners;

import android.content.Intent;

import com.obvezo.cuneotrekking.CheckinActivity;

import tracking.PoiTracker;
import app.hike.Checkin;
import app.ui.PoiReachedActivity;

public final class CheckinLaunchTask implements Runnable {

    public final PoiReachedActivity owner;
    public final long checkinId;

    public CheckinLaunchTask(final PoiReachedActivity owner, final long id) {
        this.owner = owner;
        this.checkinId = id;
    }

    @Override
    public final void run() {
        // Runs off the main thread because it reads the database.
        Checkin checkin = owner.checkinDao.getCheckinById(checkinId);

        if (checkin != null) {
            // The check-in screen opens only for a check-in not sent yet with no time
            // recorded.
            if (checkin.sent == 0 && checkin.timestamp == 0L) {
                PoiTracker tracker = PoiTracker.getInstance(owner);
                // The tracker is marked busy before the check-in screen is launched.
                tracker.active = true;
                Intent intent = new Intent(owner, CheckinActivity.class);
                intent.putExtra("checkin", checkin);
                // Launched from the main thread, as the activity result API requires.
                owner.runOnUiThread(() -> owner.checkinLauncher.launch(intent));

            }
        }
    }
}
