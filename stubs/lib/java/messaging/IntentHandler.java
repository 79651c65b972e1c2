package messaging;

import android.content.Intent;

import com.google.firebase.messaging.MessagingAnalytics;

/**
 * Stand-in for firebase-messaging's (package-private) FcmLifecycleCallbacks under the shrunk
 * build's name: handle(intent) logs the opening of a notification, handing on to
 * MessagingAnalytics.
 */
public final class IntentHandler {

    private IntentHandler() {
    }

    public static void handle(Intent intent) {
        if (intent != null && MessagingAnalytics.shouldUploadScionMetrics(intent)) {
            MessagingAnalytics.logNotificationOpen(intent.getExtras());
        }
    }
}
