package app.ui;

import com.obvezo.cuneotrekking.MapActivity;
import com.obvezo.cuneotrekking.persistence.HikeDatabase;
import com.obvezo.cuneotrekking.ui.main.FavoriteFragment;
import com.obvezo.cuneotrekking.ui.main.FilteredFragment;

import app.hike.PointOfInterest;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Marker;

/**
 * The app's small runnables, merged by kind: 12 puts the POI markers on the map screen; 13 and
 * 14 stop the refresh spinner of the favourites and of the filtered list once their load state is SUCCESS or EMPTY (DispatchingCallback kinds 4
 * and 5 post them).
 */
public final class ScreenRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ScreenRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 12: {
                // Run off the main thread: the POIs of the map screen are read from the database,
                // then their markers are shown on the main thread.
                final MapActivity mapActivity = (MapActivity) target;
                ArrayList<PointOfInterest> pois = HikeDatabase.getInstance(mapActivity).poiDao().getPoisByIds(mapActivity.poiIds);
                // An empty result still produces an overlay with no markers, and it is added to
                // the map.
                final FolderOverlay overlay = new FolderOverlay();
                for (PointOfInterest poi : pois) {
                    Marker marker = new Marker(mapActivity.mapView);
                    marker.setPosition(new GeoPoint(poi.latitude, poi.longitude));
                    // Anchors the bottom centre of the icon on the point, so the tip of the pin
                    // marks the location.
                    marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
                    marker.setTitle(poi.getDisplayTitle());
                    overlay.add(marker);
                }
                // The overlay list and the map view are changed only on the UI thread. Every run
                // adds a new overlay, and poiOverlay refers to the latest one.
                mapActivity.runOnUiThread(() -> {
                    mapActivity.poiOverlay = overlay;
                    mapActivity.mapView.getOverlays().add(overlay);
                    mapActivity.mapView.invalidate();
                });
                break;
            }
            case 13:
                ((FavoriteFragment) target).swipeRefresh.setRefreshing(false);
                break;
            case 14:
                ((FilteredFragment) target).swipeContainer.setRefreshing(false);
                break;
        }
    }
}
