package app.listeners;

import android.graphics.Point;
import android.graphics.Rect;

import com.obvezo.cuneotrekking.MapActivity;

import org.osmdroid.views.MapView;

/**
 * Centres the map on a bounding box and picks the largest zoom at which the box fits inside a 32
 * dp margin on each side.
 */
public final class ZoomToBoundsTask implements Runnable {

    public final MapActivity activity;
    public final eb.a_2 bounds;

    public ZoomToBoundsTask(final MapActivity activity, final eb.a_2 box) {
        this.activity = activity;
        this.bounds = box;
    }

    @Override
    public final void run() {
        // Set Map Rotation to 0
        activity.mapView.setMapOrientation(0.0F);
        // Set Map center
        ((org.osmdroid.views.b_2) activity.mapView.getController()).d(
                new eb.f_2((bounds.j + bounds.k) / 2, (bounds.l + bounds.m) / 2));
        // Calculate zoom
        MapView m = activity.mapView;
        int padding = activity.dpToPx(32);
        double maxLevel = m.getMaxZoomLevel();
        int width = m.getWidth() - (padding * 2);
        int height = m.getHeight() - (padding * 2);
        // A negative span means the box crosses the antimeridian, so a whole turn is added to wrap
        // it.
        double lonSpan = eb.v_2.h(bounds.l, true) - eb.v_2.h(bounds.m, true);
        if (lonSpan < 0.0) {
            lonSpan += 1.0;
        }
        double lonZoom;
        // Double.MIN_VALUE marks an axis with no span, so that axis gives no zoom limit.
        if (lonSpan == 0.0) {
            lonZoom = Double.MIN_VALUE;
        } else {
            // Zoom is log2 of the available pixels over the span per base tile size; if the fit
            // doubles, the zoom rises by 1.
            lonZoom = Math.log(width / lonSpan / eb.v_2.a) / Math.log(2.0);
        }
        double latSpan = eb.v_2.i(bounds.k, true) - eb.v_2.i(bounds.j, true);
        double latZoom;
        if (latSpan <= 0.0) {
            latZoom = Double.MIN_VALUE;
        } else {
            latZoom = Math.log(height / latSpan / eb.v_2.a) / Math.log(2.0);
        }
        double newZoomLevel = lonZoom;
        if (lonZoom == Double.MIN_VALUE) {
            newZoomLevel = latZoom;
        } else if (latZoom != Double.MIN_VALUE) {
            // The smaller zoom is taken so both axes fit.
            newZoomLevel = Math.min(latZoom, lonZoom);
        }
        if (newZoomLevel == Double.MIN_VALUE || newZoomLevel > maxLevel) {
            // With no usable span on either axis, or a fit past the limit, the maximum zoom is
            // used.
            newZoomLevel = maxLevel;
        }
        // Fix calculated zoom
        double maxZoomLevel = Math.min(m.getMaxZoomLevel(), Math.max(newZoomLevel, m.getMinZoomLevel()));
        // Calculates correct VerticalOffset
        final eb.f_2 center = new eb.f_2((bounds.j + bounds.k) / 2, bounds.b());
        final fb.d_2 proj = new fb.d_2(maxZoomLevel, new Rect(0, 0, m.getWidth(), m.getHeight()),
                center, 0L, 0L, m.getMapOrientation(), com.obvezo.cuneotrekking.R, m.S, MapView.getTileSystem(),
                m.getMapCenterOffsetX(), m.getMapCenterOffsetY());
        Point current = new Point();
        current.x = eb.v_2.j(proj.g(proj.l, eb.v_2.e(bounds.b(), proj.n, proj.l)));
        current.y = eb.v_2.j(proj.h(proj.m, eb.v_2.f(Math.max(bounds.j, bounds.k), proj.n, proj.m)));
        int topOffset = current.y;
        current.x = eb.v_2.j(proj.g(proj.l, eb.v_2.e(bounds.b(), proj.n, proj.l)));
        current.y = eb.v_2.j(proj.h(proj.m, eb.v_2.f(Math.min(bounds.j, bounds.k), proj.n, proj.m)));
        int bottomOffset = current.y;
        // Top and bottom pixel rows of the box give the shift needed to centre it vertically in
        // the view.
        int verticalOffset = (m.getHeight() - bottomOffset - topOffset) / 2;
        if (verticalOffset != 0) {
            proj.b(0L, verticalOffset);
            proj.d(m.getWidth() / 2, m.getHeight() / 2, center, false);
        }
        // Zoom the map to the center
        ((org.osmdroid.views.b_2) m.getController()).c(center, maxZoomLevel, null, null, null);
    }
}
