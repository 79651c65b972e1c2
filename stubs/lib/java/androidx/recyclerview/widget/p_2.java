package androidx.recyclerview.widget;

/**
 * Stand-in for androidx.recyclerview.widget.DiffUtil under the shrunk build's name: a(callback,
 * detectMoves) = calculateDiff. Nested: e_2 = DiffUtil.ItemCallback and b_2 = DiffUtil.Callback,
 * with a() = areContentsTheSame, b() = areItemsTheSame, d() = getNewListSize, e() =
 * getOldListSize (the real callback methods hand on to them); d_2 = DiffResult, b() =
 * dispatchUpdatesTo.
 */
public final class p_2 {

    private p_2() {
    }

    public abstract static class e_2<T> extends DiffUtil.ItemCallback<T> {

        public abstract boolean a(T oldItem, T newItem);

        public abstract boolean b(T oldItem, T newItem);

        @Override
        public final boolean areContentsTheSame(T oldItem, T newItem) {
            return a(oldItem, newItem);
        }

        @Override
        public final boolean areItemsTheSame(T oldItem, T newItem) {
            return b(oldItem, newItem);
        }
    }

    public abstract static class b_2 extends DiffUtil.Callback {

        public abstract boolean a(int oldItemPosition, int newItemPosition);

        public abstract boolean b(int oldItemPosition, int newItemPosition);

        public abstract int d();

        public abstract int e();

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return a(oldItemPosition, newItemPosition);
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return b(oldItemPosition, newItemPosition);
        }

        @Override
        public final int getNewListSize() {
            return d();
        }

        @Override
        public final int getOldListSize() {
            return e();
        }
    }

    public static final class d_2 {

        public final DiffUtil.DiffResult result;

        d_2(DiffUtil.DiffResult result) {
            this.result = result;
        }

        public void b(ListUpdateCallback updateCallback) {
            result.dispatchUpdatesTo(updateCallback);
        }
    }

    public static d_2 a(b_2 callback, boolean detectMoves) {
        return new d_2(DiffUtil.calculateDiff(callback, detectMoves));
    }
}
