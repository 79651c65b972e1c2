package androidx.activity;

/**
 * Stand-in for a helper the shrunk build outlined from androidx.interpolator's
 * LookupTableInterpolator: b(next, start, weight, start2) is start2 + (next - start) * weight, the
 * linear step between two table values.
 */
public final class f_2 {

    private f_2() {
    }

    public static float b(float next, float start, float weight, float base) {
        return base + (next - start) * weight;
    }
}
