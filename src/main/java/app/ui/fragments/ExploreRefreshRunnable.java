/*
 * Turns the Explore screen's pull-to-refresh spinner on or off when run: mode 0 shows it and any
 * other mode hides it. It changes a view, so it must run on the main thread.
 */
package app.ui.fragments;

import com.obvezo.cuneotrekking.ui.main.ExploreFragment;

public class ExploreRefreshRunnable implements Runnable {
    public final ExploreFragment fragment;
    public final int mode;

    public ExploreRefreshRunnable(ExploreFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                fragment.swipeRefresh.setRefreshing(true);
                break;
            default:
                fragment.swipeRefresh.setRefreshing(false);
                break;
        }
    }
}
