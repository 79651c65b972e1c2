package app.work;

import androidx.appcompat.app.ActionBar;

/**
 * Stand-in for androidx.appcompat.app.ActionBar under the shrunk build's name (what e.d_2.J()
 * returns): p = setTitle, m = setDisplayHomeAsUpEnabled, n = setHomeAsUpIndicator.
 */
public final class a_2 {

    public final ActionBar actionBar;

    public a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void p(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void m(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void n(int resId) {
        actionBar.setHomeAsUpIndicator(resId);
    }
}
