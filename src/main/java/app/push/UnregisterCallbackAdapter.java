/*
 * Wraps an optional unregister listener so that a confirmed unregistration clears the stored token
 * in the app's shared preferences before the listener is told; failures are passed on unchanged.
 */
package app.push;

import android.content.Context;

import app.hikes.PushUnregisterListener;

import kotlin.jvm.internal.Intrinsics;

public final class UnregisterCallbackAdapter implements PushNotifications.UnregisterCallback {

    public final PushNotifications.UnregisterCallback callback;

    /**
     * The listener is stored as an UnregisterCallback and may be null.
     */
    public UnregisterCallbackAdapter(PushUnregisterListener pushUnregisterListener) {
        this.callback = pushUnregisterListener;
    }

    @Override
    public final void onUnregisterFailed(String error) {
        PushNotifications.UnregisterCallback errorHandler = callback;
        if (errorHandler != null) {
            errorHandler.onUnregisterFailed(error);
        }
    }

    @Override
    public final void onUnregistered() {
        PushNotifications pushNotifications = PushNotifications.instance;
        Intrinsics.checkNotNull(pushNotifications);
        Context context = pushNotifications.context;
        // Writing null under "registration_id" removes that key, the same entry
        // RegistrationCallbackAdapter fills on success.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit()
                .putString("registration_id", null)
                .apply();
        PushNotifications.UnregisterCallback errorHandler = callback;
        if (errorHandler != null) {
            errorHandler.onUnregistered();
        }
    }
}
