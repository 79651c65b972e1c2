package org.osmdroid.bonuspack.kml;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;

/**
 * Stand-in for OSMBonusPack's KmlFeature: a named feature that builds its osmdroid overlay and
 * knows its bounds. The default-style argument of the library's buildOverlay is left out: the app
 * passes none.
 */
public abstract class KmlFeature {

    public String mName;

    public abstract Overlay buildOverlay(MapView map, Styler styler, KmlDocument kmlDocument);

    /** @return the bounds of the feature, or null when it holds no point */
    public abstract BoundingBox getBoundingBox();

    /**
     * Called for each overlay built, so the app can style it. Only the line strings (tracks and
     * routes) are handed to it here, the one geometry the app styles.
     */
    public interface Styler {
        void onLineString(Polyline polyline, KmlPlacemark kmlPlacemark, KmlLineString kmlLineString);
    }
}
