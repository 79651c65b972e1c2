package i1;

import androidx.paging.PageKeyedDataSource;

import java.util.List;

/**
 * Stand-in for the paging library's LoadInitialCallback implementation under the shrunk build's
 * name: hands the first page on to the real callback.
 */
public final class b0_2 extends z_2.b_2 {

    public final PageKeyedDataSource.LoadInitialCallback callback;

    public b0_2(PageKeyedDataSource.LoadInitialCallback callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(int totalCount, Object nextKey, List data) {
        callback.onResult(data, 0, totalCount, null, nextKey);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void b(List data, Object nextKey) {
        callback.onResult(data, null, nextKey);
    }
}
