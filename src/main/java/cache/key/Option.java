/*
 * Pairs a non-empty string key with a default value and an updater that writes the key's bytes and
 * a chosen value into a digest. Equality and hashing use the key alone, so options sharing a key
 * count as one whatever their default or updater.
 */
package cache.key;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {

    /**
     * @return A new {@link Option} with the given default value and key, whose updater adds nothing to the digest.
     */
    public static Option of(Object value, String key) {
        return new Option<>(key, value, EMPTY_UPDATER);
    }

    /**
     * Adds nothing, so options made with of leave the disk cache key unchanged.
     */
    public static final Option.Updater<Object> EMPTY_UPDATER =
            new Option.Updater<Object>() {
                @Override
                public void update(byte[] keyBytes, Object value,
                MessageDigest messageDigest) { }
            };

    public final String key;

    public final T value;

    public final Updater<T> updater;

    /**
     * Null until a caller encodes the key; volatile so another thread sees the filled array.
     */
    public volatile byte[] keyBytes;

    public Option(String key, T value, Option.Updater<T> updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public interface Updater<T> {
        void update(byte[] keyBytes, T value,
        MessageDigest messageDigest);
    }
}
