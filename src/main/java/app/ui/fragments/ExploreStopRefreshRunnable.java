/*
 * Hides the Explore screen's pull-to-refresh spinner when run. Both branches call
 * setRefreshing(false), so mode makes no difference to the result. It changes a view, so it runs
 * on the main thread.
 */
package app.ui.fragments;

import com.obvezo.cuneotrekking.ui.main.ExploreFragment;

public class ExploreStopRefreshRunnable implements Runnable {
    public final ExploreFragment fragment;
    public final int mode;
    public ExploreStopRefreshRunnable(ExploreFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                fragment.swipeRefresh.setRefreshing(false);
                break;
            default:
                fragment.swipeRefresh.setRefreshing(false);
                break;
        }
    }
}
