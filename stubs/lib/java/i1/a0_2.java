package i1;

import androidx.paging.PageKeyedDataSource;

import java.util.List;

/**
 * Stand-in for the paging library's LoadCallback implementation under the shrunk build's name:
 * hands a page on to the real callback.
 */
public final class a0_2 extends z_2.a_2 {

    public final PageKeyedDataSource.LoadCallback callback;

    public a0_2(PageKeyedDataSource.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(Object adjacentKey, List data) {
        callback.onResult(data, adjacentKey);
    }
}
