/*
 * Keeps a range label on the filters screen in step with its slider, choosing the ascent pair for
 * kind 0 and the maximum-altitude pair for any other kind. Each change rebuilds the text from both
 * thumbs with Italian number formatting. updateLabels can also be called directly to fill the
 * label without a change event.
 */
package app.listeners;

import com.google.android.material.slider.RangeSlider;
import com.obvezo.cuneotrekking.FiltersActivity;

import java.text.NumberFormat;
import java.util.Locale;

public final class AltitudeSliderListener implements RangeSlider.OnChangeListener {

    public final FiltersActivity activity;
    public final int kind;

    public AltitudeSliderListener(FiltersActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        this.updateLabels();
    }

    /**
     * Both values are read from the slider rather than from the callback argument, because the
     * label shows both thumbs; for example, 500.0 and 1200.0 show as "500 m - 1.200 m".
     */
    public final void updateLabels() {
        switch (kind) {
            case 0:
                activity.ascentLabel.setText(String.format("%s m - %s m",
                        NumberFormat.getInstance(Locale.ITALY).format(activity.ascentSlider.getValues().get(0)),
                        NumberFormat.getInstance(Locale.ITALY).format(activity.ascentSlider.getValues().get(1))));
                break;
            default:
                activity.maxAltitudeLabel.setText(String.format("%s m - %s m",
                        NumberFormat.getInstance(Locale.ITALY).format(activity.maxAltitudeSlider.getValues().get(0)),
                        NumberFormat.getInstance(Locale.ITALY).format(activity.maxAltitudeSlider.getValues().get(1))));
                break;
        }
    }

}
