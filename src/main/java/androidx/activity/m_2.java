package androidx.activity;

import app.push.PushNotifications;

/**
 * The app's small runnables, merged by kind: 12 reports a push registration, 13 a push
 * unregistration, on the main thread.
 */
public final class m_2 implements Runnable {

    public final int kind;
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 12:
                ((PushNotifications.RegistrationCallback) target).onSuccess();
                break;
            case 13:
                ((PushNotifications.ErrorHandler) target).onUnregistered();
                break;
        }
    }
}
