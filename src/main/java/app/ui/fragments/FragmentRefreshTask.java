package app.ui.fragments;

import app.dispatch.DispatchingCallback;

public final class FragmentRefreshTask implements Runnable {
    public final int kind;
    public final DiaryListFragment fragment;

    public FragmentRefreshTask(DiaryListFragment instance, int kind) {
        this.kind = kind;
        fragment = instance;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Observers are attached only while P and the view model are both set. Any kind
                // other than 0 just stops the refresh spinner.
                if (fragment.P != null) {
                    if (fragment.diaryViewModel != null) {
                        fragment.diaryViewModel.repository.diaryItems.e(fragment.v(), new DiaryResultCallback(fragment));
                        fragment.diaryViewModel.repository.loader.state.e(fragment.v(), new DispatchingCallback(2, fragment));
                    }
                }
                break;
            default:
                fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
