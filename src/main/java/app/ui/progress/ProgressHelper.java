/*
 * ConstraintHelper that also acts as a progress listener, holding a progress value and two boolean
 * flags. init reads the flags once from MotionHelper styleable attributes. setProgress stores the
 * value and, when ids are referenced, resolves them to views in the parent ConstraintLayout,
 * caching them in mViews and exposing them as views. Start and finish notifications are ignored.
 */
package app.ui.progress;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;

public final class ProgressHelper extends ConstraintHelper implements ProgressLayout.ProgressListener {
    public float progress;
    public View[] views;

    public boolean useAnimation;
    public boolean useTouch;

    @Override
    public final void onStart() {}

    @Override
    public final void onFinish() {}

    /**
     * Protected, and passes null to the superclass, so only this package or subclasses can create
     * it.
     */
    protected ProgressHelper() {
        super(null);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public final void init(AttributeSet attrs) {
        super.init(attrs);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MotionHelper);
            int N = a.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = a.getIndex(i);
                // Attribute indexes are compared against fixed values. getBoolean falls back to
                // the current field, so an absent entry keeps the default of false.
                if (attr == 1) {
                    useAnimation = a.getBoolean(attr, useAnimation);
                } else if (attr == 0) {
                    useTouch = a.getBoolean(attr, useTouch);
                }
            }
            a.recycle();
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        if (mCount > 0) {
            // With referenced ids, the parent must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            ConstraintLayout container = (ConstraintLayout) getParent();
            // The array is reallocated only when the referenced count changes; for example, 3 ids
            // after 2 gives a new array of 3. Otherwise it is refilled in place.
            if (mViews == null || mViews.length != mCount) {
                mViews = new View[mCount];
            }
            for (int i = 0; i < mCount; i++) {
                int id = mIds[i];
                mViews[i] = container.getViewById(id);
            }
            views = mViews;
            // The referenced views are collected but left unchanged here
            for (View view : views) {
            }
        } else {
            // With no referenced ids, the parent only needs to be a ViewGroup.
            ViewGroup container = (ViewGroup) getParent();
            for (int i = 0, count = container.getChildCount(); i < count; i++) {
                View view = container.getChildAt(i);
                if (view instanceof ProgressHelper) {
                }
            }
        }
    }
}
