/*
 * Shows the explore feed of hikes with pull-to-refresh, a search box and a filters screen. Data
 * comes from a fragment-scoped HomeViewModel: its items reach the UI through a DataObserver and
 * its load status through a DispatchingCallback, both bound to the view lifecycle. Search and
 * filter results both go through the shared HomeViewModel.repository and then navigate to the
 * filtered list. Tapping a hike navigates to the detail screen with its id, and tapping a link
 * opens a view intent.
 */
package com.obvezo.cuneotrekking.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvezo.cuneotrekking.FiltersActivity;
import com.obvezo.cuneotrekking.R;

import explore.HomeAdapter;
import listeners.HikeListListener;
import app.listeners.ViewClickListener;
import app.ui.fragments.HomeViewModel;
import app.dispatch.DispatchingCallback;
import observers.DataObserver;

import java.util.HashMap;

public class ExploreFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, HikeListListener {
    public static final int INITIAL_INDEX = 0;
    /**
     * Request code that ties onActivityResult back to the filters screen opened from the menu.
     */
    private static final int REQUEST_FILTERS = 1;

    public HomeAdapter exploreAdapter;
    public HomeViewModel exploreViewModel;
    public RecyclerView hikeList;
    public SwipeRefreshLayout swipeRefresh;
    public ViewGroup emptyView;

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_explore, container, false);

        swipeRefresh = view.findViewById(R.id.swipe_container);
        // Pull-down gestures call onRefresh, which reloads through the view model.
        swipeRefresh.setOnRefreshListener(this);
        emptyView = view.findViewById(R.id.empty);
        Button updateButton = view.findViewById(R.id.update);
        updateButton.setOnClickListener(new ViewClickListener(6, this));
        hikeList = view.findViewById(R.id.recycler_view);
        hikeList.setLayoutManager(new LinearLayoutManager(getContext()));
        exploreAdapter = new HomeAdapter(getContext(), this);
        hikeList.setAdapter(exploreAdapter);
        // Declares that the list's own size does not depend on its content, so RecyclerView can
        // skip relayout when items change.
        hikeList.setHasFixedSize(true);

        // ViewModelProvider(this) scopes the model to this fragment, so the model and its
        // homeItems survive view recreation and configuration changes.
        exploreViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // the items holder is created on first use, together with the first load
        if (exploreViewModel.homeItems == null) {
            exploreViewModel.homeItems = new MutableLiveData<>();
            exploreViewModel.loadHomeData();
        }
        // getViewLifecycleOwner removes the observer when the view is destroyed, so a recreated
        // view does not leave duplicate observers behind.
        exploreViewModel.homeItems.observe(getViewLifecycleOwner(), new DataObserver(4, this));
        exploreViewModel.status.observe(getViewLifecycleOwner(), new DispatchingCallback(3, this));
        // Runs on every view creation, so returning to this screen reloads the feed even when
        // homeItems already holds data.
        exploreViewModel.loadHomeData();

        return view;
    }

    @Override
    public final void onRefresh() {
        exploreViewModel.loadHomeData();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without setHasOptionsMenu, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(null);
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_explore, menu);
        // The search item's action view must be an androidx SearchView, or this cast throws
        // ClassCastException.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public final boolean onQueryTextChange(String newText) {
                        // Returning false leaves text changes to SearchView's default handling, so
                        // nothing is searched while the user types.
                        return false;
                    }

                    @Override
                    public final boolean onQueryTextSubmit(String query) {
                        // Example: submitting "lago" applies {search=lago, orderby=relevance} to
                        // the shared repository before the navigation below.
                        HashMap<String, String> queryMap = new HashMap<>();
                        queryMap.put("search", query);
                        queryMap.put("orderby", "relevance");
                        HomeViewModel.repository.applyFilters(queryMap);
                        Navigation.findNavController(getView()).navigate(R.id.action_navigation_explore_to_filteredFragment, null, null);
                        // Returning true marks the submit as handled by this listener.
                        return true;
                    }
                }
        );
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // The result comes back through onActivityResult with REQUEST_FILTERS.
            startActivityForResult(
                    new Intent(getContext(), FiltersActivity.class), REQUEST_FILTERS
            );
            return true;
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_FILTERS:
                // Backing out of the filters screen gives RESULT_CANCELED and leaves the feed as
                // it is; only RESULT_OK opens the filtered list.
                if (resultCode == Activity.RESULT_OK) {
                    Navigation.findNavController(getView()).navigate(R.id.action_navigation_explore_to_filteredFragment, null, null);
                }
                break;
        }
    }

    @Override
    public final void onHikeClick(long id) {
        // The map only carries the id into the bundle, and "hikeId" is the argument key the detail
        // destination receives.
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("hikeId", id);
        NavController navController = Navigation.findNavController(getView());
        Bundle bundle = new Bundle();
        if (queryMap.containsKey("hikeId")) {
            bundle.putLong("hikeId", (Long) queryMap.get("hikeId"));
        }
        navController.navigate(R.id.action_navigation_explore_to_hikeDetailFragment, bundle, null);
    }

    @Override
    public final void onUrlClick(String url) {
        // A null url is ignored. Otherwise the system chooses an app to view it, and startActivity
        // throws ActivityNotFoundException if none can.
        if (url != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
