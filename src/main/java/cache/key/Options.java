/*
 * Maps each Option to its chosen value and serves as a cache key: equality and hash come from the
 * map, and the digest is fed each entry through its option's updater.
 */
package cache.key;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements CacheKey {

    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap<>();

    public boolean equals(Object o) {
        if (o instanceof Options)
            return values.equals(((Options) o).values);
        return false;
    }

    public int hashCode() {
        return values.hashCode();
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = (Option<?>) values.keyAt(i);

            Object value = values.valueAt(i);

            Option.Updater updater = key.updater;
            // Encodes the key once and keeps the bytes on the Option for later digests.
            if (key.keyBytes == null)
                key.keyBytes = key.key.getBytes(CacheKey.CHARSET);

            updater.update(key.keyBytes, value, messageDigest);
        }
    }

    public <T> T get(Option<T> option) {
        // A stored null stays null; only an absent option yields its default.
        return values.containsKey(option) ? (T) values.getOrDefault(option, null) : option.value;
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
