package collection;

import androidx.collection.ArrayMap;

/**
 * Stand-in for androidx.collection.ArrayMap under the shrunk build's name.
 */
public final class ArrayBackedMap<K, V> extends ArrayMap<K, V> {
}
