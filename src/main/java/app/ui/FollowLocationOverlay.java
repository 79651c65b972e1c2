package app.ui;

import android.animation.Animator;
import android.location.Location;

import org.osmdroid.views.MapView;

import m3.FollowModeEvent;
import mb.MyLocationNewOverlay;
import ra.EventBus;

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
        org.osmdroid.views.MapController mapController = ((org.osmdroid.views.MapController) this.mMapController);
        MapView mapView = mapController.mMapView;

        // Stop the scroll speed!
        if (!mapView.getScroller().isFinished()) {
            mapView.mIsFlinging = false;
            mapView.getScroller().forceFinished(true);
        }

        Animator animator = mapController.mCurrentAnimator;

        // Cancels only while the map reports an animation, so the current animator is expected to
        // be set then.
        if (mapView.mIsAnimating.get()) {
            animator.cancel();
        }

        mIsFollowing = false;

        EventBus.getDefault().post(new FollowModeEvent(FollowMode.NONE));
    }

    /**
     * Starts following the location and posts the {@link FollowMode#FOLLOW_WITH_HEADING} mode.
     */
    public final void followWithHeading() {
        // Same steps as enableFollowLocation; only the posted mode differs.
        mIsFollowing = true;
        if (mIsLocationEnabled) {
            Location loc = mMyLocationProvider.mLocation;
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
        if (mIsLocationEnabled) {
            Location loc = mMyLocationProvider.mLocation;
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
