package app.listeners;

import android.content.Intent;

import com.obvezo.cuneotrekking.CheckinActivity;

import app.location.LocationTracker;
import app.hike.Checkin;

public final class CheckinLaunchTask implements Runnable {

    public final ServiceFlags owner;
    public final long checkinId;

    public CheckinLaunchTask(final ServiceFlags owner, final long id) {
        this.owner = owner;
        this.checkinId = id;
    }

    @Override
    public final void run() {
        // Runs off the main thread because it reads the database.
        Checkin checkin = owner.checkinDao.findById(checkinId);

        if (checkin != null) {
            // The check-in screen opens only for a check-in still in state 0 with no time
            // recorded.
            if (checkin.state == 0 && checkin.time == 0L) {
                LocationTracker lt = LocationTracker.getInstance(owner);
                // The tracker is marked busy before the check-in screen is launched.
                lt.checkinInProgress = true;
                Intent intent = new Intent(owner, CheckinActivity.class);
                intent.putExtra("checkin", checkin);
                owner.checkinLauncher.a(intent);

            }
        }
    }
}
