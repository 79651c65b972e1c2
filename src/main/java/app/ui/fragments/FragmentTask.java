/*
 * Runnable with two jobs chosen by kind. Both refresh the PoiTracker first. Kind 0 then hands off
 * to the main thread to attach the fragment's list observers. Any other kind invalidates the
 * current paged list's data source so it reloads.
 */
package app.ui.fragments;

import android.os.Handler;
import android.os.Looper;

import tracking.PoiTracker;

public final class FragmentTask implements Runnable {
    public final int kind;
    public final PoiTracker tracker;
    public final DiaryItemsFragment fragment;

    public FragmentTask(DiaryItemsFragment diaryFragment, PoiTracker poiTracker, int kind) {
        this.kind = kind;
        fragment = diaryFragment;
        tracker = poiTracker;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                tracker.update();
                // LiveData observers must be added on the main thread, so the follow-up is posted
                // to the main looper rather than run here.
                new Handler(Looper.getMainLooper()).post(new FragmentRefreshTask(fragment, 0));
                break;
            default:
                tracker.update();
                if (fragment.adapter.getCurrentList() != null) {
                    fragment.adapter.getCurrentList().getDataSource().invalidate();
                }
        }
    }
}
