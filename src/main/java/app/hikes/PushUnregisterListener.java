/*
 * Receives the outcome of unregistering from push notifications and only logs it, with the
 * failure's error text, under the MainActivity tag.
 */
package app.hikes;

import android.util.Log;

import app.push.PushNotifications;

public final class PushUnregisterListener implements PushNotifications.UnregisterCallback {
    @Override
    public void onUnregistered() {
        Log.d("MainActivity", "onUnregistered()");
    }

    @Override
    public void onUnregisterFailed(String err) {
        Log.e("MainActivity", "onUnregisterFailed(" + err + ")");
    }
}
