/*
 * Lists offline hikes as a paged list from OfflineHikesRepository's LiveData. showHikes pushes
 * each list into a TrailListAdapter, toggles the empty view and ends any refresh spinner.
 * Pull-to-refresh invalidates the current data source. Taps arrive through HikeListListener, and a
 * hike id navigates to the detail screen. Swipes go through an ItemTouchHelper built on
 * OfflineSwipeCallback.
 */
package com.obvezo.cuneotrekking.ui.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvezo.cuneotrekking.R;

import app.hike.Hike;
import app.repository.OfflineHikesRepository;
import app.ui.fragments.OfflineSwipeCallback;
import listeners.HikeListListener;
import ui.adapter.TrailListAdapter;

/**
 * The hikes saved for offline use, read from the local database: a tap opens the stored detail, a
 * swipe deletes the hike with its track and map (OfflineSwipeCallback).
 */
public class OfflineFragment extends Fragment implements HikeListListener, SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView hikeList;
    public TextView emptyView;
    public TrailListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_offline, container, false);

        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        emptyView = root.findViewById(R.id.offline_empty);
        hikeList = root.findViewById(R.id.offline_list);

        swipeRefresh.setOnRefreshListener(this);
        hikeList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TrailListAdapter(TrailListAdapter.DIFF_CALLBACK);
        // The adapter reports taps through this field, so onHikeClick and onUrlClick below are its
        // targets.
        adapter.listener = this;
        hikeList.setAdapter(adapter);

        Drawable deleteIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_delete_sweep_black_48dp);
        ColorDrawable background = new ColorDrawable(Color.parseColor("#dc3545"));
        // OfflineSwipeCallback receives this fragment together with the delete icon and the red
        // background it is given.
        new ItemTouchHelper(new OfflineSwipeCallback(this, deleteIcon, background)).attachToRecyclerView(hikeList);

        OfflineHikesRepository.getInstance(requireContext()).offlineHikes.observe(getViewLifecycleOwner(), this::showHikes);
        return root;
    }

    public final void showHikes(PagedList<Hike> hikes) {
        adapter.submitList(hikes);
        // A list of 0 hikes shows emptyView, and any hike hides it. The spinner is stopped on
        // every emission, whether or not a refresh started it.
        emptyView.setVisibility(hikes.isEmpty() ? View.VISIBLE : View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    /**
     * The list is local, so a refresh reads the table again.
     */
    @Override
    public final void onRefresh() {
        // Before any list is submitted there is no data source to invalidate, so the spinner is
        // stopped here. Otherwise stopping it is left to showHikes when the next list arrives.
        PagedList<Hike> hikes = adapter.getCurrentList();
        if (hikes != null) {
            hikes.getDataSource().invalidate();
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public final void onHikeClick(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("hikeId", id);
        // The "hikeId" key must match the one OfflineDetailFragment reads with getLong.
        Navigation.findNavController(requireView()).navigate(R.id.action_navigation_offline_to_offlineDetailFragment, bundle);
    }

    /**
     * The offline list holds hikes only, which have no link of their own.
     */
    @Override
    public final void onUrlClick(String url) {
    }
}
