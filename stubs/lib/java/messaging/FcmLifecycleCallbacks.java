package messaging;

import android.content.Intent;

import com.google.firebase.messaging.MessagingAnalytics;

/**
 * Stand-in for firebase-messaging's (package-private) FcmLifecycleCallbacks: handle(intent) logs
 * the opening of a notification, handing on to MessagingAnalytics.
 */
public final class FcmLifecycleCallbacks {

    private FcmLifecycleCallbacks() {
    }

    public static void handle(Intent intent) {
        if (intent != null && MessagingAnalytics.shouldUploadScionMetrics(intent)) {
            MessagingAnalytics.logNotificationOpen(intent.getExtras());
        }
    }
}
