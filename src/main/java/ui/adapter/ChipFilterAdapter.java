/*
 * Shows filters as chips whose checked state mirrors selectedIds. Each bind sets text and view id,
 * restores the checked state, then attaches a new ChipCheckedListener that edits selectedIds on
 * taps. setItems diffs old and new lists by id and by equals, swaps the list in and dispatches
 * only the differences; refreshChips redraws every row after selectedIds is changed from outside.
 */
package ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.obvezo.cuneotrekking.R;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;

import app.hike.ChipFilter;

public final class ChipFilterAdapter extends RecyclerView.Adapter {

    public List<ChipFilter> filters = new ArrayList<>();
    /**
     * Shared with every ChipCheckedListener; ids stay selected even when their filter leaves the
     * list.
     */
    public List<Long> selectedIds = new ArrayList<>();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chip_filters, parent, false);
        return new ChipViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChipViewHolder viewHolder = (ChipViewHolder) holder;
        ChipFilter filter = filters.get(position);
        Chip chip = viewHolder.chip;
        chip.setText(filter.name);
        chip.setId((int) filter.id);
        // Checked state is restored from selectedIds on every bind, because views are recycled;
        // the listener of the filter the chip showed before is dropped first, so it is not told.
        chip.setOnCheckedChangeListener(null);
        chip.setChecked(selectedIds.contains(filter.id));
        chip.setOnCheckedChangeListener(new ChipCheckedListener(this, filter));
    }

    @Override
    public final int getItemCount() {
        return filters.size();
    }

    @Override
    public final long getItemId(int position) {
        // Uses the filter id, the same value the diff matches items on.
        return filters.get(position).id;
    }

    public final void setItems(List<ChipFilter> newFilters) {
        // Old and new lists go into the callback before calculateDiff reads them.
        FilterDiffCallback callback = new FilterDiffCallback();
        callback.oldList = this.filters;
        callback.newList = newFilters;
        // false turns off move detection, so a filter that changed place is reported as a removal
        // plus an insertion.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback, false);
        // Swapped before dispatching so counts and binds triggered by the updates see the new
        // list.
        this.filters = newFilters;
        result.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }

    public static final class ChipViewHolder extends RecyclerView.ViewHolder {
        public final Chip chip;

        public ChipViewHolder(View view) {
            super(view);
            // The layout root must be a Chip, or this cast throws; the right margin set next
            // spaces neighbouring chips.
            chip = (Chip) view;
            ((ViewGroup.MarginLayoutParams) chip.getLayoutParams()).rightMargin = 20;
        }
    }

    /**
     * Redraws every chip, after the selection changed outside the chips.
     */
    public final void refreshChips() {
        notifyDataSetChanged();
    }

    public static final class FilterDiffCallback extends DiffUtil.Callback {
        public List<ChipFilter> oldList;
        public List<ChipFilter> newList;

        /**
         * Contents match when the filters are equal; items match on id alone.
         */
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Same id means same filter even if its name changed; that change then shows as a
            // content change.
            return oldList.get(oldItemPosition).id == newList.get(newItemPosition).id;
        }
        public final int getNewListSize() {
            return newList.size();
        }
        public final int getOldListSize() {
            // A null old list counts as empty, so every new filter becomes an insertion.
            return oldList == null ? 0 : oldList.size();
        }
    }
}
