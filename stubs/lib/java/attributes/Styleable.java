package attributes;

/**
 * Stand-in for constraintlayout's styleables under the shrunk build's name: progressHelper is
 * R.styleable.MotionHelper.
 */
public final class Styleable {

    private Styleable() {
    }

    public static final int[] progressHelper = androidx.constraintlayout.widget.R.styleable.MotionHelper;
}
