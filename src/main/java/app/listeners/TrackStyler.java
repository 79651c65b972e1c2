package app.listeners;

import com.obvezo.cuneotrekking.MapActivity;
import com.obvezo.cuneotrekking.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.bonuspack.kml.KmlFeature;
import org.osmdroid.bonuspack.kml.KmlLineString;
import org.osmdroid.bonuspack.kml.KmlPlacemark;
import org.osmdroid.views.overlay.Polyline;

/**
 * Styles the GPX track on the map screen: the track is drawn in the primary colour and carries the
 * items, the milestone managers that put a direction arrow along it.
 */
public final class TrackStyler implements KmlFeature.Styler {

    public final MapActivity activity;
    public final List items;

    public TrackStyler(final MapActivity activity, final ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onLineString(Polyline polyline, KmlPlacemark kmlPlacemark, KmlLineString kmlLineString) {
        // The colour is resolved from the activity, so it follows the theme's resource values.
        polyline.getOutlinePaint().setColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        polyline.getOutlinePaint().setStrokeWidth(activity.dpToPx(4));
        // Every line string in the file gets this same list of managers, so each one carries the
        // same arrows.
        polyline.setMilestoneManagers(items);
    }
}
