package app.interpolation;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    /**
     * Needs at least two values. step is the width of one segment, so 5 values give 0.25.
     */
    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float t) {
        // t outside (0, 1) returns exactly 0 or 1, not the table's end values.
        if (t >= 1) {
            return 1.0f;
        }
        if (t <= 0) {
            return 0.0f;
        }
        // Index of the table segment that contains t.
        int i = Math.min((int) ((this.values.length - 1) * t), this.values.length - 2);
        // The step to the next value is weighted by t's position within segment i, from 0 to 1.
        // For example, t=0.3 with 5 values gives i=1 and (0.3-0.25)/0.25=0.2.
        return this.values[i] + (this.values[i + 1] - this.values[i]) * ((t - i * this.step) / this.step);
    }
}
