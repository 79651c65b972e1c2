package org.osmdroid.bonuspack.kml;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;

/**
 * Stand-in for OSMBonusPack's KmlGeometry: the coordinates of a placemark.
 */
public abstract class KmlGeometry {

    public ArrayList<GeoPoint> mCoordinates;

    public abstract Overlay buildOverlay(MapView map, KmlPlacemark kmlPlacemark, KmlFeature.Styler styler);
}
