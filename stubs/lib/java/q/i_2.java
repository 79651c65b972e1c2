package q;

import androidx.collection.SimpleArrayMap;

/**
 * Stand-in for androidx.collection.SimpleArrayMap under the shrunk build's name.
 */
public class i_2<K, V> extends SimpleArrayMap<K, V> {
}
