/*
 * Logs the outcome of a push registration: a debug line on success and an error line with the
 * failure message.
 */
package com.obvezo.cuneotrekking;

import android.util.Log;

import app.push.PushNotifications;

public final class PushRegisterListener implements PushNotifications.RegistrationCallback {

    @Override
    public final void onSuccess() {
        Log.d("MainActivity", "onRegistered()");
    }

    @Override
    public final void onFailure(String message) {
        Log.e("MainActivity", "onRegisterFailed(" + message + ")");
    }
}
