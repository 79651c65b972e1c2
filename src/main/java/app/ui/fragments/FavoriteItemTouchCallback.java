/*
 * Handles swipe-to-delete on the favorites list. The swiped row's hike is removed from bookmarks
 * through the API, and HikeFavoriteCallback reloads the list when the request succeeds. During a
 * swipe the screen's pull-to-refresh is disabled so the two gestures do not clash, and any other
 * action state enables it again.
 */
package app.ui.fragments;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SwipeDeleteCallback;

import com.obvezo.cuneotrekking.MainApplication;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;
import com.obvezo.cuneotrekking.ui.main.FavoriteFragment;

public final class FavoriteItemTouchCallback extends SwipeDeleteCallback {
    public final FavoriteFragment fragment;

    public FavoriteItemTouchCallback(FavoriteFragment fragment, Drawable deleteIconDrawable, ColorDrawable background) {
        super(deleteIconDrawable, background);
        this.fragment = fragment;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            fragment.swipeRefresh.setEnabled(false);
        } else {
            fragment.swipeRefresh.setEnabled(true);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The binding adapter position is used directly as the index into the adapter's current
        // list.
        int position = viewHolder.getBindingAdapterPosition();
        final HikeResponse record = fragment.adapter.getCurrentList().get(position);
        if (record == null) {
            // A placeholder row (its page is not loaded yet) has no hike: the row is put back.
            fragment.adapter.notifyItemChanged(position);
            return;
        }
        FavoritesViewModel viewModel = fragment.viewModel;
        // The row is not removed here. It goes away only after the callback invalidates the data
        // source and a new list loads; on failure the callback does nothing.
        MainApplication.api.deleteBookmark(record.getIdentifier()).enqueue(new HikeFavoriteCallback(viewModel));
    }
}
