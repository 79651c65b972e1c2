package app.ui.progress;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for constraintlayout's androidx.constraintlayout.widget.ConstraintHelper with the views
 * array that the library keeps private (mViews, filled by its getViews, whose body the shrunk
 * build inlined into the helpers that call it).
 */
public abstract class ConstraintHelper extends androidx.constraintlayout.widget.ConstraintHelper {

    protected View[] mViews;

    public ConstraintHelper(Context context) {
        super(context);
    }
}
