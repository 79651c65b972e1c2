package org.osmdroid.bonuspack.kml;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;

/**
 * Stand-in for OSMBonusPack's KmlPoint: one position, built as a Marker titled with the
 * placemark's name.
 */
public class KmlPoint extends KmlGeometry {

    public KmlPoint(GeoPoint position) {
        mCoordinates = new ArrayList<>();
        mCoordinates.add(position);
    }

    @Override
    public Overlay buildOverlay(MapView map, KmlPlacemark kmlPlacemark, KmlFeature.Styler styler) {
        // The styler is ignored here; OSMBonusPack calls styler.onPoint or applies default
        // styling.
        Marker marker = new Marker(map);
        marker.setPosition(mCoordinates.get(0));
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        marker.setTitle(kmlPlacemark.mName);
        return marker;
    }
}
