package app.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.obvezo.cuneotrekking.models.DiaryItem;

import pagedlist.InitialItemList;
import pagedlist.ItemList;

/**
 * Observes the diary list and merges edits returned from the detail screen.
 */
public final class DiaryResultCallback implements ActivityResultCallback, Observer {
    public final DiaryListFragment fragment;

    public DiaryResultCallback(DiaryListFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public final void onChanged(Object object) {
        ItemList items = (ItemList) object;
        if (items != null) {
            fragment.adapter.submitList(items);
            // A saved scroll position is applied once and then reset to 0, so later updates do not
            // jump back to it.
            if (fragment.diaryViewModel.repository.scrollPosition != 0) {
                fragment.layoutManager.t0(fragment.diaryViewModel.repository.scrollPosition);
                fragment.diaryViewModel.repository.scrollPosition = 0;
            }
            // The initial placeholder list leaves visibility untouched, so the empty view is not
            // shown before real data arrives.
            if (!(items instanceof InitialItemList)) {
                final boolean empty = items.isEmpty();
                fragment.itemsList.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
                fragment.emptyView.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public final void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        // Only an OK result is merged, and its "diaryItem" extra may still be absent.
        if (result.j == Activity.RESULT_OK) {
            Intent intent = result.k;
            DiaryItem updated = intent.getParcelableExtra("diaryItem");
            if (updated != null) {
                ItemList items = fragment.adapter.differ.getCurrentList();
                if (items != null) {
                    for (int i = 0; i < items.storage.size(); i++) {
                        // Null slots are skipped. A matching item is updated in place and then its
                        // one row is redrawn.
                        if (items.storage.get(i) != null && ((DiaryItem) items.storage.get(i)).getId() == updated.getId()) {
                            ((DiaryItem) items.storage.get(i)).setRating(updated.getRating());
                            ((DiaryItem) items.storage.get(i)).setContent(updated.getContent());
                            fragment.adapter.a.d(i, 1, null);
                        }
                    }
                }
            }
        }
    }
}
