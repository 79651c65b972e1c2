package androidx.recyclerview.widget;

/**
 * Stand-in for androidx.recyclerview.widget.AdapterListUpdateCallback under the shrunk build's
 * name: hands each update on to the real callback of the adapter.
 */
public final class b_2 implements ListUpdateCallback {

    public final AdapterListUpdateCallback callback;

    public b_2(RecyclerView.Adapter adapter) {
        this.callback = new AdapterListUpdateCallback(adapter);
    }

    @Override
    public void onInserted(int position, int count) {
        callback.onInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        callback.onRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        callback.onMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        callback.onChanged(position, count, payload);
    }
}
