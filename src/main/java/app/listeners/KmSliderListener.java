/*
 * Rewrites the trail length label whenever the length range slider changes, reading both thumbs
 * from the slider and formatting them the Italian way, so a range of 2.5 to 12 shows as "2,5 km -
 * 12 km".
 */
package app.listeners;

import com.google.android.material.slider.RangeSlider;
import com.obvezo.cuneotrekking.FiltersActivity;

import java.text.NumberFormat;
import java.util.Locale;

public final class KmSliderListener implements RangeSlider.OnChangeListener {

    public final FiltersActivity activity;

    public KmSliderListener(FiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        activity.lengthLabel.setText(String.format("%s km - %s km",
                NumberFormat.getInstance(Locale.ITALY).format(activity.lengthSlider.getValues().get(0)),
                NumberFormat.getInstance(Locale.ITALY).format(activity.lengthSlider.getValues().get(1))));
    }
}
