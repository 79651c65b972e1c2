package i1;

import androidx.paging.PageKeyedDataSource;

import java.util.List;

/**
 * Stand-in for androidx.paging.PageKeyedDataSource under the shrunk build's name: g = loadInitial,
 * f = loadBefore, e = loadAfter. Paging calls the real methods, which hand on the parameters and
 * callbacks in their stand-ins: c_2 = LoadInitialParams, d_2 = LoadParams (a = key), b_2 =
 * LoadInitialCallback, a_2 = LoadCallback.
 */
public abstract class z_2<K, V> extends PageKeyedDataSource<K, V> implements e_2<K, V> {

    public abstract void g(c_2 params, b0_2 callback);

    public abstract void f(d_2 params, a0_2 callback);

    public abstract void e(d_2 params, a0_2 callback);

    @Override
    public final void loadInitial(LoadInitialParams<K> params, LoadInitialCallback<K, V> callback) {
        g(new c_2(params), new b0_2(callback));
    }

    @Override
    public final void loadBefore(LoadParams<K> params, LoadCallback<K, V> callback) {
        f(new d_2(params), new a0_2(callback));
    }

    @Override
    public final void loadAfter(LoadParams<K> params, LoadCallback<K, V> callback) {
        e(new d_2(params), new a0_2(callback));
    }

    public static final class c_2 {

        public final LoadInitialParams params;

        public c_2(LoadInitialParams params) {
            this.params = params;
        }

        @Override
        public String toString() {
            return "LoadInitialParams(" + params.requestedLoadSize + ")";
        }
    }

    public static final class d_2 {

        public final Object a;
        public final LoadParams params;

        public d_2(LoadParams params) {
            this.params = params;
            this.a = params.key;
        }

        @Override
        public String toString() {
            return "LoadParams(" + a + ")";
        }
    }

    /**
     * a(total, next, data) = onResult(data, 0, total, null, next); b(data, next) = onResult(data,
     * null, next).
     */
    public abstract static class b_2 {

        public abstract void a(int totalCount, Object nextKey, List data);

        public abstract void b(List data, Object nextKey);
    }

    /**
     * a(key, data) = onResult(data, key).
     */
    public abstract static class a_2 {

        public abstract void a(Object adjacentKey, List data);
    }
}
