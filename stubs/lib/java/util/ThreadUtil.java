package util;

import com.bumptech.glide.util.Util;

/**
 * Stand-in for com.bumptech.glide.util.Util under the shrunk build's name.
 */
public final class ThreadUtil {

    private ThreadUtil() {
    }

    public static boolean isOnBackgroundThread() {
        return Util.isOnBackgroundThread();
    }
}
