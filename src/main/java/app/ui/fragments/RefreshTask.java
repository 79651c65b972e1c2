/*
 * Runnable that sets the fragment's pull-to-refresh spinner: kind 0 shows it and any other kind
 * hides it. As a Runnable, it can be posted to run later.
 */
package app.ui.fragments;

public final class RefreshTask implements Runnable {
    public final int kind;
    public final DiaryItemsFragment fragment;

    public RefreshTask(DiaryItemsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                fragment.swipeRefresh.setRefreshing(true);
                break;
            default:
                fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
