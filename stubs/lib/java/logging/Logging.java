package logging;

import android.util.Log;

/**
 * Stand-in for datatransport's runtime.logging.Logging under the shrunk build's name: tags carry
 * the "TRuntime." prefix and calls hand on to android.util.Log.
 */
public final class Logging {

    private Logging() {
    }

    public static String getTag(String tag) {
        return "TRuntime." + tag;
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(getTag(tag), message, e);
    }

    public static void debug(String tag, String format, Object arg) {
        String t = getTag(tag);
        if (Log.isLoggable(t, Log.DEBUG)) {
            Log.d(t, String.format(format, arg));
        }
    }
}
