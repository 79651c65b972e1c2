package da;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for okhttp3.internal.Util under the shrunk build's name: b(duration, unit) =
 * checkDuration (the name argument was dropped), the duration in ms.
 */
public final class c_2 {

    private c_2() {
    }

    public static int b(long duration, TimeUnit unit) {
        return okhttp3.internal.Util.checkDuration("timeout", duration, unit);
    }
}
