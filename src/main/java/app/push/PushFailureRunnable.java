package app.push;

import app.push.PushNotifications;

/**
 * The app's runnables that carry a value, merged by kind: 7 and 8 report a failed push
 * registration (an IOException or the server's error text), 9 a failed unregistration.
 */
public final class PushFailureRunnable implements Runnable {

    public final Object target;
    public final int kind;
    public final Object value;

    public PushFailureRunnable(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        // The kind decides both casts: 7 needs an Exception value, 8 and 9 a String. A mismatch
        // throws ClassCastException when run, and other kinds do nothing.
        switch (kind) {
            case 7:
                ((PushNotifications.RegistrationCallback) target).onFailure(((Exception) value).getLocalizedMessage());
                break;
            case 8:
                ((PushNotifications.RegistrationCallback) target).onFailure((String) value);
                break;
            case 9:
                ((PushNotifications.UnregisterCallback) target).onUnregisterFailed((String) value);
                break;
        }
    }
}
