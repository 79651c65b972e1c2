package com.obvezo.cuneotrekking;

import android.util.Log;

import app.push.PushClient;

public final class RegistrationCallback implements PushClient.RegistrationListener {

    @Override
    public final void onRegistered() {
        // The value is unused; only the log call has any effect.
        int i = MainActivity.ZERO;
        Log.d("MainActivity", "onRegistered()");
    }

    @Override
    public final void onRegisterFailed(String message) {
        int i = MainActivity.ZERO;
        String concat = "onRegisterFailed(".concat(String.valueOf(message)).concat(")");
        Log.e("MainActivity", concat);
    }
}
