/*
 * Key contract: equality, hashing, and writing its identity into a disk cache digest.
 */
package cache.key;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {
    Charset CHARSET = Charset.forName("UTF-8");

    boolean equals(Object o);

    int hashCode();

    void updateDiskCacheKey(MessageDigest messageDigest);
}
