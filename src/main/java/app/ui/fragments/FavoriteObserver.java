package app.ui.fragments;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.paging.LoadingItems;
import app.paging.PagedItems;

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
        PagedItems favoritesItem = (PagedItems) value;
        if (favoritesItem != null) {
            fragment.adapter.submitItems(favoritesItem);
            // LoadingItems is a placeholder, so visibility is left alone until real data arrives
            // and the empty view does not flash.
            if (!(favoritesItem instanceof LoadingItems)) {
                final boolean empty = favoritesItem.isEmpty();
                fragment.hikeList.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
                fragment.emptyView.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Invalidating the current source makes paging reload the favorites from the start.
        fragment.adapter.differ.getCurrentItems().getSource().invalidate();
    }
}
