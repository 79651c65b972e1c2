/*
 * Turns the filtered list's swipeContainer spinner on or off when run: mode 0 shows it and any
 * other mode hides it. It changes a view, so it runs on the main thread.
 */
package app.ui.fragments;

import com.obvezo.cuneotrekking.ui.main.FilteredFragment;

public class FilteredRefreshRunnable implements Runnable {
    public final FilteredFragment fragment;
    public final int mode;

    public FilteredRefreshRunnable(FilteredFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                fragment.swipeContainer.setRefreshing(true);
                break;
            default:
                fragment.swipeContainer.setRefreshing(false);
                break;
        }
    }
}
