package v6;

import com.google.android.material.slider.RangeSlider;

/**
 * Stand-in for com.google.android.material.slider.RangeSlider.OnChangeListener under the shrunk
 * build's name: a = onValueChange, which the slider's real call hands on to.
 */
public interface a_2 extends RangeSlider.OnChangeListener {

    void a(Object slider, float value, boolean fromUser);

    @Override
    default void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        a(slider, value, fromUser);
    }
}
