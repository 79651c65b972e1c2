package q;

import androidx.collection.ArrayMap;

/**
 * Stand-in for androidx.collection.ArrayMap under the shrunk build's name.
 */
public class b_2<K, V> extends ArrayMap<K, V> {
}
