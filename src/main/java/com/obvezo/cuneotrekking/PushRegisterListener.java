package com.obvezo.cuneotrekking;

import android.util.Log;

import app.push.PushNotifications;

public final class PushRegisterListener implements PushNotifications.RegistrationCallback {

    @Override
    public final void onSuccess() {
        // The value is unused; only the log call has any effect.
        int i = MainActivity.ZERO;
        Log.d("MainActivity", "onRegistered()");
    }

    @Override
    public final void onFailure(String message) {
        int i = MainActivity.ZERO;
        String concat = "onRegisterFailed(".concat(String.valueOf(message)).concat(")");
        Log.e("MainActivity", concat);
    }
}
