package app.ui.progress;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * Stand-in for constraintlayout's androidx.constraintlayout.motion.widget.MotionLayout under the
 * shrunk build's name. ProgressListener is its TransitionListener as the build kept it: onStart
 * and onFinish of a transition.
 */
public class ProgressLayout extends MotionLayout {

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ProgressListener {

        void onStart();

        void onFinish();
    }
}
