/*
 * Robolectric tests of the Firebase messaging service as Firebase would call it. A new token is
 * registered on the stub server for the signed-in user, with os "Android", and kept as
 * registration_id in the default preferences. A data message with an id becomes a notification on
 * the default channel, whose number comes from badge and whose tap opens StartActivity with the id
 * and title. A message without an id shows nothing. The Firebase instance set up by one test is
 * cleared after each test.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.obvezo.pushnotifications.FcmMessagingService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wpstub.WordPressServer;

/** Push registration and push notifications, where Firebase calls the app's service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestSupport {

    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void forgetFirebase() {
        // Clears FirebaseApp instances after each test, so an app initialized by one test does not
        // carry into the next.
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void newFcmTokenIsRegisteredForTheUserAndStored() throws Exception {
        // The token is registered for a signed-in user, and the notification permission is granted
        // before anything runs.
        login(USER, PASSWORD);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // On a device FirebaseInitProvider does this before the app starts.
        FirebaseApp.initializeApp(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Calls onNewToken directly on a service Robolectric created, in place of Firebase.
        Robolectric.setupService(FcmMessagingService.class).onNewToken("fcm-token-1");
        settle();

        List<WordPressServer.Device> devices = server.devices();
        assertEquals(1, devices.size());
        assertEquals("fcm-token-1", devices.get(0).token());
        assertEquals("Android", devices.get(0).os());
        assertEquals(USER, devices.get(0).user());
        // The <package>_preferences file is the default shared preferences, where the token is
        // kept as registration_id.
        assertEquals("fcm-token-1", app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("registration_id", null));
    }

    @Test
    public void dataMessageBecomesANotificationThatOpensStart() {
        FcmMessagingService service = Robolectric.setupService(FcmMessagingService.class);
        // "x" is only the message's destination. The data map is what the service reads, and a
        // badge of "3" becomes notification.number 3.
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("id", "101")
                .addData("title", "Nuovo percorso in Valle Stura").addData("badge", "3").build());

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("default_notification_channel", notification.getChannelId());
        assertEquals("Nuovo percorso in Valle Stura", shadowOf(notification).getContentText());
        assertEquals(3, notification.number);
        // getSavedIntent reads the intent wrapped in the notification's PendingIntent, so its
        // target and extras can be checked.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("101", tap.getStringExtra("id"));
        assertEquals("Nuovo percorso in Valle Stura", tap.getStringExtra("title"));
    }

    @Test
    public void messageWithoutIdIsDropped() {
        // The same message without an id must leave no notification at all.
        Robolectric.setupService(FcmMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("x").addData("title", "Senza id").build());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }
}
