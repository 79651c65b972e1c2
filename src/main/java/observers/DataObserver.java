package observers;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.slider.RangeSlider;
import com.obvezo.cuneotrekking.FiltersActivity;
import com.obvezo.cuneotrekking.models.Limits;
import com.obvezo.cuneotrekking.ui.main.ExploreFragment;

import java.util.List;

import ui.adapter.ChipFilterAdapter;

/**
 * Observers merged by kind; target must be the matching object for that kind or the cast fails.
 * 1: a chip list (target: its ChipFilterAdapter) gets the observed terms; 2: the filters screen
 * gets the server's limits as its sliders' maxima; 4: the Explore home gets its collections.
 */
public final class DataObserver implements Observer {

    public final int kind;
    public final Object target;

    public DataObserver(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * value is cast without a check, so a value of the wrong type for kind throws
     * ClassCastException. An unknown kind is ignored.
     */
    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            // The observed list reaches the adapter as it is, null included.
            case 1:
                ((ChipFilterAdapter) target).setItems((List) value);
                break;
            case 2: {
                FiltersActivity activity = (FiltersActivity) target;
                Limits limits = (Limits) value;
                // Stored even when null. The sliders then keep their maxima.
                activity.limits = limits;
                if (limits != null) {
                    setMaximum(activity.ascentSlider, limits.getMaxAscent());
                    setMaximum(activity.lengthSlider, limits.getMaxDistance());
                    setMaximum(activity.maxAltitudeSlider, limits.getMaxAltitude());
                }
                // The spinners hide whether or not limits arrived, so a failed load does not leave
                // them spinning.
                activity.ascentLoading.setVisibility(View.GONE);
                activity.lengthLoading.setVisibility(View.GONE);
                activity.maxAltitudeLoading.setVisibility(View.GONE);
                break;
            }
            case 4: {
                ExploreFragment fragment = (ExploreFragment) target;
                List items = (List) value;
                // submitList with null clears the list.
                fragment.exploreAdapter.differ.submitList(items);
                // With no collection the empty view, with its retry button, takes the list's place.
                boolean empty = items == null || items.isEmpty();
                fragment.hikeList.setVisibility(empty ? View.GONE : View.VISIBLE);
                fragment.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    /**
     * A server maximum of 0 is missing and keeps the default. An upper thumb that sat at the old
     * maximum (no limit chosen) moves to the new one; values above the new maximum are lowered.
     */
    private static void setMaximum(RangeSlider slider, float maximum) {
        // Maxima at or below the slider's minimum are ignored too, since they would leave no
        // range.
        if (maximum <= slider.getValueFrom()) {
            return;
        }
        // Two thumbs are assumed: index 0 is the lower and index 1 the upper.
        List<Float> values = slider.getValues();
        // Example with range 0–1000: values [200, 1000] and maximum 1500 give [200, 1500]. Values
        // [200, 800] and maximum 500 give [200, 500].
        float upper = values.get(1) >= slider.getValueTo() ? maximum : Math.min(values.get(1), maximum);
        // The lower thumb is clamped to the upper so the pair stays ordered.
        float lower = Math.min(values.get(0), upper);
        slider.setValueTo(maximum);
        slider.setValues(lower, upper);
    }
}
