package b2;

import android.os.Trace;

/**
 * Stand-in for androidx.tracing.Trace under the shrunk build's name (androidx.tracing is no
 * compile dependency of this build): a() is isEnabled(), which on API 29 and later is the
 * platform's android.os.Trace.isEnabled().
 */
public final class a_2 {

    private a_2() {
    }

    public static boolean a() {
        return Trace.isEnabled();
    }
}
