/*
 * A null styler leaves the line unstyled; OSMBonusPack then applies default styling.
 */
package org.osmdroid.bonuspack.kml;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;

import java.util.ArrayList;

/**
 * Stand-in for OSMBonusPack's KmlLineString: a path, built as a Polyline.
 */
public class KmlLineString extends KmlGeometry {

    public KmlLineString(ArrayList<GeoPoint> coordinates) {
        mCoordinates = coordinates;
    }

    @Override
    public Overlay buildOverlay(MapView map, KmlPlacemark kmlPlacemark, KmlFeature.Styler styler) {
        Polyline polyline = new Polyline(map);
        polyline.setPoints(mCoordinates);
        polyline.setTitle(kmlPlacemark.mName);
        if (styler != null) {
            styler.onLineString(polyline, kmlPlacemark, this);
        }
        return polyline;
    }
}
