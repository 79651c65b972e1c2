package app.ui.fragments;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.paging.PagedList;

import com.obvezo.cuneotrekking.ui.main.FavoriteFragment;

/**
 * Pushes favorite pages into the adapter and toggles between the list and the empty view.
 */
public final class FavoriteObserver implements Observer, SwipeRefreshLayout.OnRefreshListener {
    public final FavoriteFragment fragment;

    public FavoriteObserver(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        PagedList favorites = (PagedList) value;
        if (favorites != null) {
            fragment.adapter.submitList(favorites);
            // A detached list (its source was invalidated while it loaded) is a placeholder, so
            // visibility is left alone until real data arrives and the empty view does not flash.
            if (!favorites.isDetached()) {
                final boolean empty = favorites.isEmpty();
                fragment.hikeList.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
                fragment.emptyView.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Invalidating the current source makes paging reload the favorites from the start.
        if (fragment.adapter.getCurrentList() != null) {
            fragment.adapter.getCurrentList().getDataSource().invalidate();
        } else {
            // Nothing loaded yet: the first load is on its way, so the gesture's spinner stops.
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
