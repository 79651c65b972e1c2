/*
 * Turns the favorites screen's pull-to-refresh spinner on or off when run: mode 0 shows it and any
 * other mode hides it. It changes a view, so it runs on the main thread.
 */
package app.ui.fragments;

import com.obvezo.cuneotrekking.ui.main.FavoriteFragment;

public class FavoriteRefreshRunnable implements Runnable {
    public final FavoriteFragment fragment;
    public final int mode;

    public FavoriteRefreshRunnable(FavoriteFragment fragment, int mode) {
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
