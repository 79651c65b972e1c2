package app.ui.fragments;

import app.dispatch.DispatchingCallback;

public final class FragmentRefreshTask implements Runnable {
    public final int kind;
    public final DiaryItemsFragment fragment;

    public FragmentRefreshTask(DiaryItemsFragment diaryFragment, int kind) {
        this.kind = kind;
        fragment = diaryFragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Observers are attached only while the view and its view model are set. Any kind
                // other than 0 just stops the refresh spinner.
                if (fragment.getView() != null) {
                    if (fragment.diaryViewModel != null) {
                        fragment.diaryViewModel.repository.diaryItems.observe(fragment.getViewLifecycleOwner(), new DiaryResultCallback(fragment));
                        fragment.diaryViewModel.repository.sourceFactory.state.observe(fragment.getViewLifecycleOwner(), new DispatchingCallback(2, fragment));
                    }
                }
                break;
            default:
                fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
