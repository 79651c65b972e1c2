/*
 * Wraps the caller's optional registration callback so that a successful registration first
 * records its token in the app's shared preferences and then notifies the caller, while a failure
 * is only passed on.
 */
package app.push;

import android.content.Context;


import kotlin.jvm.internal.Intrinsics;

/**
 * Stores the registered token on success and forwards the outcome to the wrapped callback.
 *
 */
public final class RegistrationCallbackAdapter implements PushNotifications.RegistrationCallback {

    public final String token;
    public final PushNotifications.RegistrationCallback callback;

    /**
     * The callback may be null, so both methods check it before forwarding.
     */
    public RegistrationCallbackAdapter(PushNotifications.RegistrationCallback registrationCallback, String token) {
        this.token = token;
        this.callback = registrationCallback;
    }

    @Override
    public final void onSuccess() {
        PushNotifications pushNotifications = PushNotifications.instance;
        Intrinsics.checkNotNull(pushNotifications);
        Context context = pushNotifications.context;
        // Overwrites "registration_id" in the "<package>_preferences" file with this adapter's
        // token; apply() only queues the write, so it may not be on disk yet when the caller's
        // onSuccess runs.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit()
                .putString("registration_id", token)
                .apply();
        PushNotifications.RegistrationCallback registrationCallback = callback;
        if (registrationCallback != null) {
            registrationCallback.onSuccess();
        }
    }

    @Override
    public final void onFailure(String error) {
        PushNotifications.RegistrationCallback registrationCallback = callback;
        if (registrationCallback != null) {
            registrationCallback.onFailure(error);
        }
    }
}
