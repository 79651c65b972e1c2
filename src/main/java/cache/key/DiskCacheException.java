/*
 * Checked IOException that keeps both a message and its underlying cause.
 */
package cache.key;

import java.io.IOException;

public final class DiskCacheException extends IOException {

    public DiskCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
