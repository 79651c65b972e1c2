package i1;

import androidx.paging.DataSource;

/**
 * Stand-in for androidx.paging.DataSource under the shrunk build's name (the sources of the
 * stand-in z_2 are of this type); its b_2 is DataSource.Factory with a() = create().
 */
public interface e_2<K, V> {

    abstract class b_2<K, V> extends DataSource.Factory<K, V> {

        public abstract e_2<K, V> a();

        @Override
        @SuppressWarnings("unchecked")
        public final DataSource<K, V> create() {
            return (DataSource<K, V>) a();
        }
    }
}
