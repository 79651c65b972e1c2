package org.osmdroid.bonuspack.kml;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * Stand-in for OSMBonusPack's KmlPlacemark: a named feature holding one geometry.
 */
public class KmlPlacemark extends KmlFeature {

    public KmlGeometry mGeometry;

    @Override
    public Overlay buildOverlay(MapView map, Styler styler, KmlDocument kmlDocument) {
        // Throws on a null geometry; OSMBonusPack returns null instead.
        return mGeometry.buildOverlay(map, this, styler);
    }

    @Override
    public BoundingBox getBoundingBox() {
        return BoundingBox.fromGeoPoints(mGeometry.mCoordinates);
    }
}
