/*
 * Fits the map to a bounding box: it clears rotation, centres on the box and finds the largest
 * zoom at which the box fits inside the view minus a padding margin. It then clamps that zoom to
 * the map's limits and animates there. Each axis's zoom comes from the box's fractional share of
 * the world map, and the tighter axis wins. A separate Projection at the target zoom predicts
 * where the box edges will land so the centre can be adjusted vertically. Because the view's width
 * and height are read, the view must already have its size.
 */
package app.listeners;

import android.graphics.Point;
import android.graphics.Rect;

import com.obvezo.cuneotrekking.MapActivity;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

public final class ZoomToBoundsTask implements Runnable {

    public final MapActivity activity;
    public final BoundingBox bounds;

    public ZoomToBoundsTask(final MapActivity activity, final BoundingBox box) {
        this.activity = activity;
        this.bounds = box;
    }

    @Override
    public final void run() {
        // Set Map Rotation to 0
        activity.mapView.setMapOrientation(0.0F);
        // Set Map center
        activity.mapView.getController().setCenter(
                new GeoPoint((bounds.getLatNorth() + bounds.getLatSouth()) / 2, (bounds.getLonEast() + bounds.getLonWest()) / 2));
        // Calculate zoom
        MapView mapView = activity.mapView;
        // 32 dp is taken from each side, so on a 1080-pixel-wide view at density 3 the box must
        // fit in 1080 - 2 × 96 = 888 pixels.
        int padding = activity.dpToPx(32);
        double maxLevel = mapView.getMaxZoomLevel();
        int width = mapView.getWidth() - (padding * 2);
        int height = mapView.getHeight() - (padding * 2);
        double lonSpan = MapView.getTileSystem().getX01FromLongitude(bounds.getLonEast(), true) - MapView.getTileSystem().getX01FromLongitude(bounds.getLonWest(), true);
        // X01 fractions run from 0 to 1 across the world; a box crossing the antimeridian gives a
        // negative difference that adding 1 wraps, e.g. 0.02 - 0.98 = -0.96 becomes 0.04.
        if (lonSpan < 0.0) {
            lonSpan += 1.0;
        }
        double lonZoom;
        if (lonSpan == 0.0) {
            // Double.MIN_VALUE, the smallest positive double, marks an axis with no span so the
            // later checks can tell it apart.
            lonZoom = Double.MIN_VALUE;
        } else {
            // At zoom z the world is tileSize × 2^z pixels wide, so solving span × tileSize × 2^z
            // = width gives z = log2(width / span / tileSize); width 888, span 0.01 and 256-pixel
            // tiles give log2(346.875) ≈ 8.44.
            lonZoom = Math.log(width / lonSpan / TileSystem.getTileSize()) / Math.log(2.0);
        }
        // Y01 grows southward, so south minus north is positive for a normal box; a zero or
        // negative span counts as no span.
        double latSpan = MapView.getTileSystem().getY01FromLatitude(bounds.getLatSouth(), true) - MapView.getTileSystem().getY01FromLatitude(bounds.getLatNorth(), true);
        double latZoom;
        if (latSpan <= 0.0) {
            latZoom = Double.MIN_VALUE;
        } else {
            latZoom = Math.log(height / latSpan / TileSystem.getTileSize()) / Math.log(2.0);
        }
        // With spans on both axes the smaller zoom wins so the box fits both ways; with one span
        // that axis decides; with none, or with a result above the maximum, the zoom becomes the
        // map's maximum.
        double newZoomLevel = lonZoom;
        if (lonZoom == Double.MIN_VALUE) {
            newZoomLevel = latZoom;
        } else if (latZoom != Double.MIN_VALUE) {
            newZoomLevel = Math.min(latZoom, lonZoom);
        }
        if (newZoomLevel == Double.MIN_VALUE || newZoomLevel > maxLevel) {
            newZoomLevel = maxLevel;
        }
        // Fix calculated zoom
        double maxZoomLevel = Math.min(mapView.getMaxZoomLevel(), Math.max(newZoomLevel, mapView.getMinZoomLevel()));
        // Calculates correct VerticalOffset
        final GeoPoint center = new GeoPoint((bounds.getLatNorth() + bounds.getLatSouth()) / 2, bounds.getCenterLongitude());
        // The projection copies the view's size, orientation, repetition flags and centre offsets
        // at the target zoom, centred on the box with zero scroll, so its pixels predict where the
        // box appears after the animation.
        final Projection proj = new Projection(maxZoomLevel, new Rect(0, 0, mapView.getWidth(), mapView.getHeight()),
                center, 0L, 0L, mapView.getMapOrientation(), mapView.isHorizontalMapRepetitionEnabled(), mapView.isVerticalMapRepetitionEnabled(), MapView.getTileSystem(),
                mapView.getMapCenterOffsetX(), mapView.getMapCenterOffsetY());
        Point current = new Point();
        current.x = TileSystem.truncateToInt(proj.getLongPixelXFromLongitude(bounds.getCenterLongitude()));
        current.y = TileSystem.truncateToInt(proj.getLongPixelYFromLatitude(Math.max(bounds.getLatNorth(), bounds.getLatSouth())));
        int topOffset = current.y;
        current.x = TileSystem.truncateToInt(proj.getLongPixelXFromLongitude(bounds.getCenterLongitude()));
        current.y = TileSystem.truncateToInt(proj.getLongPixelYFromLatitude(Math.min(bounds.getLatNorth(), bounds.getLatSouth())));
        int bottomOffset = current.y;
        // This is half the difference between the gap below the box and the gap above it; in a
        // 1000-pixel view with the top at 300 and the bottom at 600, the gaps are 300 and 400,
        // giving (1000 - 600 - 300) / 2 = 50.
        int verticalOffset = (mapView.getHeight() - bottomOffset - topOffset) / 2;
        // When the offset is nonzero, fromPixels writes into the same center object the geo point
        // at the view middle raised by the offset, and the animation then targets that point.
        if (verticalOffset != 0) {
            // The centre moves to the pixel the box would shift to by that offset
            proj.fromPixels(mapView.getWidth() / 2, mapView.getHeight() / 2 - verticalOffset, center, false);
        }
        // Zoom the map to the center
        mapView.getController().animateTo(center, maxZoomLevel, null);
    }
}
