package androidx.recyclerview.widget;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.recyclerview.widget.AsyncListDiffer under the shrunk build's name: f is
 * the current list (getCurrentList()), kept up to date as each submitted list is applied.
 */
public class e_2<T> extends AsyncListDiffer<T> {

    public List<T> f = Collections.emptyList();

    public e_2(RecyclerView.Adapter adapter, DiffUtil.ItemCallback<T> diffCallback) {
        super(adapter, diffCallback);
        addListListener((previousList, currentList) -> f = currentList);
    }
}
