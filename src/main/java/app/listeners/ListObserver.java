package app.listeners;

import java.util.List;

import ui.adapter.ChipFilterAdapter;

/**
 * Forwards each observed value to the adapter as its new item list.
 */
public final class ListObserver implements androidx.lifecycle.Observer {

    public final ChipFilterAdapter adapter;
    public final int kind;

    public ListObserver(final ChipFilterAdapter adapter, final int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(final Object items) {
        // The value is cast unchecked, so anything observed here must be a List.
        adapter.setItems((List) items);
    }
}
