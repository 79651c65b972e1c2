package app.ui;

import android.location.Location;

import org.osmdroid.views.MapView;

import app.events.FollowModeEvent;
import org.greenrobot.eventbus.EventBus;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

/**
 * My-location overlay that also posts a FollowModeEvent on each follow-mode change so other
 * components can track it.
 */
public final class FollowLocationOverlay extends MyLocationNewOverlay {
    public FollowLocationOverlay(MapView mapView) {
        super(mapView);
    }

    /**
     * Stops following the location and posts the {@link FollowMode#NONE} mode.
     */
    @Override
    public final void disableFollowLocation() {
        // Stops the scroll and any running animation of the map
        super.disableFollowLocation();

        EventBus.getDefault().post(new FollowModeEvent(FollowMode.NONE));
    }

    /**
     * Starts following the location and posts the {@link FollowMode#FOLLOW_WITH_HEADING} mode.
     */
    public final void followWithHeading() {
        // Same steps as enableFollowLocation; only the posted mode differs.
        mIsFollowing = true;
        if (isMyLocationEnabled()) {
            Location loc = mMyLocationProvider.getLastKnownLocation();
            // No fix yet means no jump now; following still starts and later locations apply.
            if (loc != null) {
                setLocation(loc);
            }
        }
        // Redraw is posted, so it is also valid when called off the UI thread.
        if (mMapView != null) {
            mMapView.postInvalidate();
        }

        EventBus.getDefault().post(new FollowModeEvent(FollowMode.FOLLOW_WITH_HEADING));
    }

    /**
     * Starts following the location and posts the {@link FollowMode#FOLLOW} mode.
     */
    @Override
    public final void enableFollowLocation() {
        mIsFollowing = true;
        if (isMyLocationEnabled()) {
            Location loc = mMyLocationProvider.getLastKnownLocation();
            if (loc != null) {
                setLocation(loc);
            }
        }
        if (mMapView != null) {
            mMapView.postInvalidate();
        }

        EventBus.getDefault().post(new FollowModeEvent(FollowMode.FOLLOW));
    }
}
