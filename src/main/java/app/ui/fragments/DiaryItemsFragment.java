/*
 * Shows diary items in a vertical list with pull-to-refresh and an empty view. Loading never runs
 * in the fragment itself: a FragmentTask is queued on the PoiTracker executor, with mode 0 when
 * the view is created and mode 1 on each refresh gesture. The adapter sends item events back to
 * the fragment through DiaryItemListener. Results from launched diary activities arrive through
 * DiaryResultCallback. When the view is destroyed, the first visible position is saved in the view
 * model's repository.
 */
package app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ui.adapter.DiaryListAdapter;
import listeners.DiaryItemListener;
import tracking.PoiTracker;
import app.listeners.ActionClickListener;

import com.obvezo.cuneotrekking.R;

public class DiaryItemsFragment extends Fragment implements DiaryItemListener, SwipeRefreshLayout.OnRefreshListener {
    public static final int INITIAL_POSITION  = 0;
    /**
     * The launcher is registered in a field initializer, so registration happens while the
     * fragment is being constructed. The Activity Result API requires registration before the
     * fragment is created.
     */
    public final ActivityResultLauncher<Intent> diaryItemLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DiaryResultCallback(this));
    public DiaryItemsViewModel diaryViewModel;
    public RecyclerView itemsList;
    public ViewGroup emptyView;
    public DiaryListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayoutManager layoutManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_items, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        emptyView = view.findViewById(R.id.empty);
        Button updateButton = view.findViewById(R.id.update);
        updateButton.setOnClickListener(new ActionClickListener(8, this));

        itemsList = view.findViewById(R.id.items_list);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        itemsList.setLayoutManager(layoutManager);
        adapter = new DiaryListAdapter(DiaryListAdapter.DIFF_CALLBACK);
        // With the fragment as listener, item events from the adapter reach this fragment's
        // DiaryItemListener methods.
        adapter.listener = this;
        itemsList.setAdapter(adapter);
        // ViewModelProvider(this) scopes the view model to this fragment, so its repository
        // outlives a destroyed and recreated view.
        diaryViewModel = new ViewModelProvider(this).get(DiaryItemsViewModel.class);
        final PoiTracker tracker = PoiTracker.getInstance(requireContext());
        // The load runs on the tracker's executor rather than the main thread. Mode 0 marks the
        // first load, and onRefresh passes mode 1.
        tracker.executor.execute(new FragmentTask(this, tracker, 0));
        return view;
    }

    @Override
    public void onRefresh() {
        final PoiTracker tracker = PoiTracker.getInstance(requireContext());
        // This queues the same task as the first load, but with mode 1.
        tracker.executor.execute(new FragmentTask(this, tracker, 1));
    }


    @Override
    public void onDestroyView() {
        // The top visible row is saved in the repository so a later view can read it. When no rows
        // are laid out, the saved value is RecyclerView.NO_POSITION, which is -1.
        diaryViewModel.repository.scrollPosition = layoutManager.findFirstVisibleItemPosition();
        super.onDestroyView();
    }
}
