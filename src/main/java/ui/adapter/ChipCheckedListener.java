/*
 * Keeps the adapter's shared selectedIds in step with one chip: checking adds the filter's id,
 * unchecking removes one occurrence of it.
 */
package ui.adapter;

import android.widget.CompoundButton;

import app.hike.ChipFilter;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ChipFilterAdapter adapter;
    public final ChipFilter filter;

    public ChipCheckedListener(ChipFilterAdapter adapter, ChipFilter filter) {
        this.adapter = adapter;
        this.filter = filter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only taps reach here, since bind sets the checked state while no listener is attached.
        if (isChecked)
            adapter.selectedIds.add(filter.id);
        else
            adapter.selectedIds.remove(filter.id);
    }
}
