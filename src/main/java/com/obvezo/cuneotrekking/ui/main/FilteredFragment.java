/*
 * Shows a paged, filterable list of hikes with pull-to-refresh, a search box and a filter screen.
 * onCreateView builds the list, makes this fragment the adapter's click listener, and observes the
 * fragment-scoped HikeRepositoryHolder's hike list and load state through listener objects that
 * call back into this fragment. A refresh invalidates the adapter's current data source. A
 * submitted search is written into the page factory's parameter map and handed to applyFilters.
 * Tapping a hike navigates to the detail screen with its id.
 */
package com.obvezo.cuneotrekking.ui.main;

import android.content.Intent;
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
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvezo.cuneotrekking.FiltersActivity;
import com.obvezo.cuneotrekking.R;

import app.listeners.ViewClickListener;
import app.dispatch.DispatchingCallback;
import app.ui.fragments.HikeRepositoryHolder;

import app.listeners.MainScreenListener;

import java.util.HashMap;
import java.util.Map;

import ui.adapter.HikeResponseListAdapter;

import listeners.HikeListListener;

public class FilteredFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, HikeListListener {

    public static final int NO_VALUE = 0;

    /**
     * View references assigned in onCreateView; they stay null until the view exists.
     */
    public SwipeRefreshLayout swipeContainer;
    public RecyclerView hikeList;
    public ViewGroup emptyView;

    /**
     * Also set in onCreateView; onRefresh and the search listener read them, so the view must be
     * created first.
     */
    public HikeRepositoryHolder viewModel;
    public HikeResponseListAdapter adapter;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    )
    {
        View root;

        root = inflater.inflate(R.layout.fragment_filtered, container, false);
        swipeContainer = root.findViewById(R.id.swipe_container);
        // A pull-down gesture calls onRefresh on this fragment.
        swipeContainer.setOnRefreshListener(this);

        emptyView = root.findViewById(R.id.empty);
        final Button update = root.findViewById(R.id.update);
        // Clicks on the update button go to a ViewClickListener holding the selector 8 and this
        // fragment.
        update.setOnClickListener(new ViewClickListener(8, this));

        hikeList = root.findViewById(R.id.hike_list);
        hikeList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HikeResponseListAdapter(HikeResponseListAdapter.DIFF_CALLBACK);
        // Row events come back through HikeListListener, as onHikeClick and onUrlClick here.
        adapter.listener = this;
        hikeList.setAdapter(adapter);

        // Scoped to this fragment, so the holder outlives configuration changes but is not shared
        // with other fragments.
        viewModel = new ViewModelProvider(this).get(HikeRepositoryHolder.class);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed. Hikes
        // go to a MainScreenListener and load state to a DispatchingCallback, each built with 5
        // and this fragment.
        viewModel.repository.hikes.observe(
                getViewLifecycleOwner(),
                new MainScreenListener(
                        5,
                        this
                )
        );

        viewModel.repository.hikeRepository.state.observe(
                getViewLifecycleOwner(),
                new DispatchingCallback(
                        5,
                        this
                )
        );

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The toolbar belongs to the activity's layout, not this fragment's.
        Toolbar myToolbar = getActivity().findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) this.getActivity();
        activity.setSupportActionBar(myToolbar);
        // The title is cleared and an up arrow shown; setHasOptionsMenu makes the framework call
        // the menu methods below.
        activity.getSupportActionBar().setTitle(null);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onRefresh()
    {
        // Invalidating the current paged list's data source makes paging build a new source and
        // reload the list.
        adapter.getCurrentList().getDataSource().invalidate();
    }

    @Override
    public void onHikeClick(long id)
    {
        final HashMap<String, Object> arguments;
        final NavController controller;
        final Bundle args;

        // The id passes through a map into a Bundle as a long under "hikeId"; containsKey is
        // always true because the key was just put.
        arguments = new HashMap<>();
        arguments.put("hikeId", id);
        controller = Navigation.findNavController(getView());
        args = new Bundle();
        if (arguments.containsKey("hikeId")) {
            args.putLong("hikeId", (Long) arguments.get("hikeId"));
        }
        // Null NavOptions keeps the action's own defaults.
        controller.navigate(R.id.action_navigation_filtered_to_hikeDetailFragment, args, null);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_explore, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // The item's action view must be the AppCompat SearchView, or the cast throws.
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // params is the page factory's own map, not a copy, so put changes its filters in
                // place and keeps its other keys. Example: submitting "lago" sets search=lago,
                // replacing any earlier query, and applyFilters then receives that same map.
                Map<String, String> params = viewModel.repository.pageFactory.params;

                params.put("search", query);
                viewModel.repository.applyFilters(params);
                // True marks the submit as handled, so SearchView runs no default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // False leaves typing to SearchView's default handling; only a submit filters.
                return false;
            }
        });
    }

    @Override
    public void onUrlClick(String query)
    {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.action_filter)
        {
            // Opens FiltersActivity with request code 1; returning true marks the item handled.
            startActivityForResult(new Intent(getContext(), FiltersActivity.class), 1);
            return true;
        }

        // Other items, including home-as-up, return false so normal menu handling continues.
        return false;
    }
}
