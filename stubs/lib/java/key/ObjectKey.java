package key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Stand-in for Glide's com.bumptech.glide.signature.ObjectKey (final there) under the shrunk
 * build's name, handing every call on to one.
 */
public final class ObjectKey implements Key {

    public final com.bumptech.glide.signature.ObjectKey key;

    public ObjectKey(Object object) {
        this.key = new com.bumptech.glide.signature.ObjectKey(object);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectKey && key.equals(((ObjectKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
