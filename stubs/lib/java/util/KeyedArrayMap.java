package util;

import androidx.collection.ArrayMap;

/**
 * Stand-in for Glide's com.bumptech.glide.util.CachedHashCodeArrayMap (final there) under the
 * shrunk build's name: the androidx.collection.ArrayMap it extends.
 */
public final class KeyedArrayMap<K, V> extends ArrayMap<K, V> {
}
