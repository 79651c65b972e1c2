package messaging;

import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Stand-in for firebase-messaging's (package-private) WakeLockHolder under the shrunk build's
 * name: completing a wakeful intent releases the wake lock it holds.
 */
public final class WakeLockHolder {

    private WakeLockHolder() {
    }

    public static void completeWakefulIntent(Intent intent) {
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
