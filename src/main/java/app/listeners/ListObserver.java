package app.listeners;

import java.util.List;

import app.ui.ListViewModel;

/**
 * Forwards each observed value to the view model as its new item list.
 */
public final class ListObserver implements androidx.lifecycle.t_2 {

    public final ListViewModel viewModel;
    public final int kind;

    public ListObserver(final ListViewModel viewModel, final int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void a(final Object items) {
        // The value is cast unchecked, so anything observed here must be a List.
        viewModel.setItems((List) items);
    }
}
