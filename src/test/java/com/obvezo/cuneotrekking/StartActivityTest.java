/*
 * Robolectric tests of StartActivity's routing. Without a token it opens the account screen. With
 * a deep link it opens the main screen with action "details" and the hike id, and that screen
 * shows the hike detail. A notification tap, made of a launcher intent with an id and a stored
 * registration_id, opens a browser. With a session the browser gets a one-time cnt-auth link that
 * redirects to the goto page; without one it gets the goto page directly. Each test checks that
 * StartActivity finishes.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher activity's routing. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends AppTestSupport {

    /**
     * The token reg-42 and post 101 are the values tapNotification stores and passes, so the
     * expected URL is built from them.
     */
    private static final String GOTO = "http://localhost:8089/pnfw/goto/?os=Android&token=reg-42&post=101";

    @Test
    public void withoutTokenTheAccountScreenOpens() {
        // Nothing is stored, so the account screen is expected.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher()).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void deepLinkOpensTheHikeDetailInMain() throws Exception {
        login(USER, PASSWORD);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cuneotrekking.com/app/?id=101"));
        StartActivity start = Robolectric.buildActivity(StartActivity.class, link).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("details", next.getAction());
        assertEquals("101", next.getStringExtra("id"));
        assertTrue(start.isFinishing());

        // The intent StartActivity produced is fed to the main screen, which must move to the hike
        // detail.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        assertEquals(R.id.fragment_hike_detail, nav.getCurrentDestination().getId());
        // The id arrives as the string "101" and reaches the detail screen as the long hikeId 101.
        assertEquals(101L, nav.getCurrentBackStackEntry().getArguments().getLong("hikeId"));
    }

    /** A logged-in user's tap opens the one-time sign-in link that leads to the pnfw goto page. */
    @Test
    public void notificationTapOpensTheGotoPageSignedIn() throws Exception {
        login(USER, PASSWORD);
        String opened = tapNotification();
        assertTrue(opened, opened.startsWith("http://localhost:8089/cnt-auth/?key="));
        // Redirects are turned off, so the 302 and its Location header can be compared with the
        // goto URL.
        HttpURLConnection auth = (HttpURLConnection) new URL(opened).openConnection();
        auth.setInstanceFollowRedirects(false);
        assertEquals(302, auth.getResponseCode());
        assertEquals(GOTO, auth.getHeaderField("Location"));
    }

    /** Without a session get-auth-url is refused: the goto page itself is opened. */
    @Test
    public void notificationTapWithoutSessionOpensTheGotoPage() throws Exception {
        assertEquals(GOTO, tapNotification());
    }

    private String tapNotification() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The stored registration_id is the token that appears in the goto URL.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("registration_id", "reg-42").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                launcher().putExtra("id", "101")).setup().get();
        // StartActivity finishes at once. The browser start comes only after settle(), and it is
        // recorded on the application rather than on the activity.
        assertTrue(start.isFinishing());
        settle();
        // Exactly one start is expected: the browser, with nothing after it.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        return browser.getDataString();
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }
}
