package messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for firebase-messaging's WithinAppServiceConnection under the shrunk build's name: a
 * bind request is an intent and the task source finished when the service has handled it.
 */
public final class AppServiceConnection {

    private AppServiceConnection() {
    }

    public static final class BindRequest {

        public final Intent intent;
        public final TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();

        public BindRequest(Intent intent) {
            this.intent = intent;
        }
    }
}
