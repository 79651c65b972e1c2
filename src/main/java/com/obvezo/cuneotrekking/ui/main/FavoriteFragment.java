/*
 * Lists the user's favourite hikes with pull-to-refresh and swipe-to-delete. Rows come from
 * FavoritesViewModel's repository: its favorites LiveData feeds a FavoriteObserver, and its data
 * source state feeds a DispatchingCallback, both bound to the view lifecycle. A separate
 * FavoriteObserver instance also serves as the refresh listener. An ItemTouchHelper with a
 * FavoriteItemTouchCallback is given a delete icon and a red background for swiped rows, and
 * tapping a row opens the hike detail screen with its id.
 */
package com.obvezo.cuneotrekking.ui.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvezo.cuneotrekking.R;

import ui.adapter.FavoriteAdapter;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import listeners.HikeListListener;
import app.listeners.ViewClickListener;
import app.ui.fragments.FavoriteItemTouchCallback;
import app.ui.fragments.FavoriteObserver;
import app.ui.fragments.FavoritesViewModel;
import app.dispatch.DispatchingCallback;

import java.util.HashMap;

public class FavoriteFragment extends Fragment implements HikeListListener {
    public static final int INITIAL_INDEX = 0;

    public RecyclerView hikeList;
    public ViewGroup emptyView;
    public FavoriteAdapter adapter;
    public FavoritesViewModel viewModel;
    public SwipeRefreshLayout swipeRefresh;
    public Button updateButton;

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_favorite, container, false);

        swipeRefresh = root.findViewById(R.id.swipe_container);
        emptyView = root.findViewById(R.id.empty);
        updateButton = root.findViewById(R.id.update);
        hikeList = root.findViewById(R.id.hike_list);

        // This FavoriteObserver instance is not the one observing favorites below, though both
        // hold this fragment.
        swipeRefresh.setOnRefreshListener(new FavoriteObserver(this));
        updateButton.setOnClickListener(new ViewClickListener(7, this));
        hikeList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter receives the item comparison it uses to work out changes between lists.
        adapter = new FavoriteAdapter(FavoriteAdapter.DIFF_CALLBACK);
        // Row taps come back to onHikeClick through this listener.
        adapter.listener = this;
        hikeList.setAdapter(adapter);

        Drawable deleteIcon = ContextCompat.getDrawable(
                getContext(), R.drawable.ic_delete_sweep_black_48dp
        );
        // Color.parseColor throws IllegalArgumentException on a malformed string; this one uses
        // the "#RRGGBB" form.
        ColorDrawable background = new ColorDrawable(Color.parseColor("#dc3545"));

        ItemTouchHelper itemTouchHelper =
                new ItemTouchHelper(
                        new FavoriteItemTouchCallback(this, deleteIcon, background)
                );
        // Attaching turns on, for this list, the swipe gestures that the callback defines.
        itemTouchHelper.attachToRecyclerView(hikeList);

        // Scoped to this fragment, so the repository and its LiveData survive configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(FavoritesViewModel.class);
        // Two sources are observed: server data through FavoriteObserver and its load state
        // through DispatchingCallback, both tied to the view lifecycle.
        viewModel.repository.favorites.observe(getViewLifecycleOwner(), new FavoriteObserver(this));
        viewModel.repository.sourceFactory.state.observe(getViewLifecycleOwner(), new DispatchingCallback(4, this));

        return root;
    }

    @Override
    public final void onHikeClick(long id) {
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("hikeId", id);
        // requireView throws IllegalStateException when the fragment has no view, where getView
        // would return null.
        NavController navController = Navigation.findNavController(requireView());
        Bundle bundle = new Bundle();
        if (queryMap.containsKey("hikeId")) {
            bundle.putLong("hikeId", (Long) queryMap.get("hikeId"));
        }
        // Uses the same "hikeId" argument key as the explore screen, but through this screen's own
        // navigation action.
        navController.navigate(R.id.action_navigation_favorite_to_hikeDetailFragment, bundle, null);
    }

    @Override
    public final void onUrlClick(String url) {}
}
