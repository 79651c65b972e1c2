package app.ui.fragments;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.obvezo.cuneotrekking.requests.responses.HomeResponse;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.DispatchingCallback;
import explore.HomeAdapter;

/**
 * Keeps a home list in step with an observed list of collections: each new list is kept in items
 * (DispatchingCallback kind 7), turned into rows off the main thread (TaskRunnable kind 10) and
 * handed to the adapter on the main thread (UiRunnable kind 6).
 */
public final class HomeController {

    public static final int DEFAULT_INDEX = 0;

    public final RowRepository rowRepository = new RowRepository();
    public final HomeAdapter adapter;
    /**
     * Starts empty, so any read before the first observed value sees no items.
     */
    public List items = new ArrayList<>();

    public HomeController(HomeAdapter adapter) {
        this.adapter = adapter;
    }

    public final void observe(LifecycleOwner owner, LiveData<List<HomeResponse>> collections) {
        // The observer stops with the owner's lifecycle. An already set value is delivered as soon
        // as the owner is active.
        collections.observe(owner, new DispatchingCallback(7, this));
    }

    public final void show(ArrayList rows) {
        // AsyncListDiffer diffs against the current list off the main thread before updating.
        // Passing the same list object again is ignored.
        adapter.differ.submitList(rows);
    }

    /**
     * Turns collections into the rows of the home list: collections without a type cannot say which
     * link fills them and are left out.
     */
    public static final class RowRepository {

        public final ArrayList toItems(List collections) {
            ArrayList<HomeResponse> rows = new ArrayList<>();
            // Null entries are skipped. A null collections list, or an element that is not a
            // HomeResponse, throws.
            for (Object item : collections) {
                HomeResponse collection = (HomeResponse) item;
                if (collection != null && collection.getType() != null) {
                    rows.add(collection);
                }
            }
            return rows;
        }
    }
}
