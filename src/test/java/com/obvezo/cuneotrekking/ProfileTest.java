/*
 * Robolectric tests of the Profile tab: the supporter and help-request rows open the site through
 * a one-time signed-in link. Rate opens the store listing. The help screen lists device, app and
 * user details. With the server stopped, contact opens its page directly and logout fails with an
 * error while the session is kept. openProfile signs in, opens the main screen and switches to the
 * profile tab. signedInPage follows a link by hand: it expects a 302, then a 200 from the page it
 * points to.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import app.hikes.PreferenceStore;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Profile tab and the help and support screen it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall screen: every entry of the profile is in view
public class ProfileTest extends AppTestSupport {

    /**
     * Shared setup for every test: a signed-in main screen with the profile tab selected.
     */
    private MainActivity openProfile() throws Exception {
        login(USER, PASSWORD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.fragment_profile);
        settle();
        // Starts queued by opening the main screen are cleared, so each test's
        // getNextStartedActivity returns the start caused by its own click.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    @Test
    public void sitePageOpensThroughTheServersAuthUrl() throws Exception {
        MainActivity activity = openProfile();
        // The signed-in user's email must be visible on the profile.
        assertTrue(MainActivityTest.shows(activity.getWindow().getDecorView(), USER));
        assertTrue(SessionEndTest.clickRow(activity.findViewById(R.id.nav_host_fragment), activity.getString(R.string.pref_supporter)));
        settle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link is the server's cnt-auth URL with a key. The URL itself is the failure message.
        assertTrue(browser.getDataString(), browser.getDataString().startsWith("http://localhost:8089/cnt-auth/?key="));
        // Following the one-time link lands on the app-supporter product page.
        assertEquals("http://localhost:8089/prodotto/app-supporter/", signedInPage(browser));
    }

    @Test
    public void rateOpensTheStoreListing() throws Exception {
        MainActivity activity = openProfile();
        assertTrue(SessionEndTest.clickRow(activity.findViewById(R.id.nav_host_fragment), activity.getString(R.string.pref_rate)));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store is opened through a market URI built from the app's package name.
        assertEquals("market://details?id=com.obvezo.cuneotrekking", store.getDataString());
    }

    @Test
    public void helpShowsDeviceAndUserAndRequestsSupport() throws Exception {
        MainActivity profile = openProfile();
        assertTrue(SessionEndTest.clickRow(profile.findViewById(R.id.nav_host_fragment), profile.getString(R.string.pref_help)));
        Intent help = shadowOf(profile).getNextStartedActivity();
        // The help row opens HelpSupportActivity, and the test builds that activity from the very
        // intent that was started.
        assertEquals(HelpSupportActivity.class.getName(), help.getComponent().getClassName());
        HelpSupportActivity activity = Robolectric.buildActivity(HelpSupportActivity.class, help).setup().get();
        settle();

        // Each value must appear somewhere in the help screen's views: OS release, the version
        // text "2.18 (18946)", maker and model, language, country and the user. The assert message
        // names any value that is missing.
        for (String shown : new String[] {"Android " + Build.VERSION.RELEASE, "2.18 (18946)",
                Build.MANUFACTURER + " " + Build.MODEL, Locale.getDefault().getLanguage(),
                Locale.getDefault().getCountry(), USER}) {
            assertTrue(shown, MainActivityTest.shows(activity.getWindow().getDecorView(), shown));
        }
        activity.findViewById(R.id.request_support).performClick();
        settle();
        // Request support goes through a signed-in link that lands on the contact page.
        assertEquals("http://localhost:8089/contattaci/", signedInPage(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void withoutTheServerThePageItselfOpens() throws Exception {
        MainActivity activity = openProfile();
        // With the server down no one-time link can be obtained, so the plain contact URL is
        // opened instead of a cnt-auth one.
        server.stop();
        assertTrue(SessionEndTest.clickRow(activity.findViewById(R.id.nav_host_fragment), activity.getString(R.string.pref_contact)));
        settle();
        assertEquals("http://localhost:8089/contattaci/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedLogoutSaysSoAndKeepsTheSession() throws Exception {
        MainActivity activity = openProfile();
        server.stop();
        // Taps the logout row, then confirms with the dialog's positive button.
        assertTrue(SessionEndTest.clickRow(activity.findViewById(R.id.nav_host_fragment), activity.getString(R.string.pref_logout)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The newest dialog is the error shown when the logout call fails. The stored email shows
        // the session survived, and the activity keeps running.
        assertTrue(MainActivityTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.error_logout)));
        assertEquals(USER, PreferenceStore.getInstance(activity).preferences.getString("user_mail", null));
        assertFalse(activity.isFinishing());
    }

    /** The page the browser lands on, signed in, from the one-time link it was given. */
    private static String signedInPage(Intent browser) throws Exception {
        // Redirects are turned off so the 302 and its Location header can be read. The page is
        // then requested separately and must answer 200.
        HttpURLConnection connection = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String page = connection.getHeaderField("Location");
        assertEquals(200, ((HttpURLConnection) new URL(page).openConnection()).getResponseCode());
        return page;
    }
}
