/*
 * Robolectric tests of the two ways a session ends. For profile logout, the test first builds
 * state in every place a session leaves traces: a registered push device, a stored hike, a track
 * file, a map file and active location updates. After the confirm it checks that each one is gone,
 * that StartActivity opens and that the main screen finishes. For a 401, stored tokens the server
 * refuses make the main screen clear the session on its own. clickRow is also used by the profile
 * tests to press list rows by their text.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.hike.Hike;
import app.hikes.PreferenceStore;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvezo.cuneotrekking.persistence.HikeDatabase;
import com.obvezo.pushnotifications.FcmMessagingService;

import java.io.File;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.config.Configuration;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The end of a session: logout from the profile, or a 401 that no refresh mends. */
@RunWith(RobolectricTestRunner.class)
public class SessionEndTest extends AppTestSupport {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void profileLogoutEndsTheSessionEverywhere() throws Exception {
        login(USER, PASSWORD);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Registers a device on the server, so that its removal on logout can be seen.
        Robolectric.setupService(FcmMessagingService.class).onNewToken("fcm-token-1");
        Hike hike = new Hike();
        hike.id = 101;
        hike.title = "Anello del Lago Verde";
        // The insert runs on a worker thread, and get() blocks until it has finished and rethrows
        // any failure.
        Executors.newSingleThreadExecutor().submit(() -> HikeDatabase.getInstance(app).hikeDao().insertHike(hike)).get();
        // The track and the map file are named after hike 101, in the tracks folder and in
        // osmdroid's base path.
        File track = file(new File(app.getFilesDir(), "tracks"), "101.gpx");
        File map = file(Configuration.getInstance().getOsmdroidBasePath(), "101.zip");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
        assertEquals(1, server.devices().size());

        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.fragment_profile);
        settle();
        assertTrue(clickRow(activity.findViewById(R.id.nav_host_fragment), activity.getString(R.string.pref_logout)));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertTrue(server.wasLoggedOut(USER));
        assertTrue(server.devices().isEmpty());
        // A mode of 0 is MODE_PRIVATE. The push token must be gone from the default preferences.
        assertNull(app.getSharedPreferences(app.getPackageName() + "_preferences", 0).getString("registration_id", null));
        SharedPreferences session = PreferenceStore.getInstance(app).preferences;
        assertNull(session.getString("access_token", null));
        assertNull(session.getString("refresh_token", null));
        assertNull(session.getString("user_mail", null));
        // Stored hikes and their downloaded files must all be removed by the logout.
        assertEquals(0, hikeRows());
        assertFalse(track.exists());
        assertFalse(map.exists());
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Seeds tokens and an email the stub server does not know, so the first authenticated call
     * fails.
     */
    @Test
    public void unauthorizedListCallEndsTheSession() throws Exception {
        // a session the server no longer knows: the list call is a 401 and the refresh fails too
        PreferenceStore.getInstance(app).preferences.edit().putString("access_token", "revoked")
                .putString("refresh_token", "revoked").putString("user_mail", USER).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();

        SharedPreferences session = PreferenceStore.getInstance(app).preferences;
        assertNull(session.getString("access_token", null));
        assertNull(session.getString("refresh_token", null));
        assertNull(session.getString("user_mail", null));
        // The activity sends the user back to StartActivity and finishes, just as after a manual
        // logout.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * createNewFile must return true, so a file left over from an earlier run fails the test
     * instead of passing unnoticed.
     */
    private static File file(File directory, String name) throws Exception {
        directory.mkdirs();
        File file = new File(directory, name);
        assertTrue(file.createNewFile());
        return file;
    }

    /**
     * Counts the hike rows on a worker thread and waits for the result.
     */
    private int hikeRows() throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> {
            try (Cursor cursor = HikeDatabase.getInstance(app).query("SELECT COUNT(*) FROM hikes", null)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        }).get();
    }

    /** Clicks the list row that shows the text, as a finger on it would. */
    static boolean clickRow(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.performClick();
        }
        // Searches depth first and stops at the first match, so only the first row showing the
        // text is clicked.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickRow(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // No view under this one shows the text.
        return false;
    }
}
