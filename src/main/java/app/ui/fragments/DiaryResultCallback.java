/*
 * Serves the diary list fragment in two roles. As an Observer, it receives each new PagedList of
 * diary items, hands it to the adapter, restores a saved scroll position and switches between the
 * list and the empty view. As an activity result callback, it merges an edited item back into the
 * already loaded items in place. Both roles read and write the fragment's public adapter, view and
 * view model fields.
 */
package app.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.obvezo.cuneotrekking.models.DiaryItem;

import androidx.paging.PagedList;

import java.util.List;

public final class DiaryResultCallback implements ActivityResultCallback, Observer {
    public final DiaryItemsFragment fragment;

    public DiaryResultCallback(DiaryItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        PagedList items = (PagedList) object;
        if (items != null) {
            fragment.adapter.submitList(items);
            // A saved position is applied once and then reset to 0, so later list updates don't
            // jump back. For example, 12 scrolls to row 12, and the next update leaves the scroll
            // alone. A value of 0 skips the scroll.
            if (fragment.diaryViewModel.repository.scrollPosition != 0) {
                fragment.layoutManager.scrollToPosition(fragment.diaryViewModel.repository.scrollPosition);
                fragment.diaryViewModel.repository.scrollPosition = 0;
            }
            // A detached list (its source was invalidated while it loaded) is a placeholder and
            // leaves visibility untouched, so the empty view is not shown before real data arrives.
            if (!items.isDetached()) {
                final boolean empty = items.isEmpty();
                fragment.itemsList.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
                fragment.emptyView.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public final void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        // Only a RESULT_OK return is read, and the edited item comes from the diaryItem extra.
        // Other results, and results without that item, change nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            DiaryItem updated = intent.getParcelableExtra("diaryItem");
            if (updated != null) {
                PagedList<DiaryItem> items = fragment.adapter.getCurrentList();
                if (items != null) {
                    // A snapshot reads the loaded items (the same objects) without asking the list
                    // to load more around them.
                    List<DiaryItem> loaded = items.snapshot();
                    // Items are matched by id, not by position. Every match gets the new rating
                    // and content, and its snapshot index is used as the adapter position to
                    // redraw that row.
                    for (int i = 0; i < loaded.size(); i++) {
                        if (loaded.get(i) != null && loaded.get(i).getId() == updated.getId()) {
                            loaded.get(i).setRating(updated.getRating());
                            loaded.get(i).setContent(updated.getContent());
                            fragment.adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }
}
