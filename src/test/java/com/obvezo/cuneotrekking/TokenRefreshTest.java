/*
 * Robolectric tests of what happens when the access token fails. With tokens expired on the
 * server, opening the main screen still loads Explore with "In evidenza" shown. Both stored tokens
 * are replaced, the new refresh token is accepted once more, and StartActivity is never opened.
 * With tokens revoked by a logout call, the main screen sends the user to StartActivity and the
 * access token is removed. The helpers list every started activity, collect all text on screen and
 * read the session preferences.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.hikes.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The client's authenticator renews an expired access token with the refresh token. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest extends AppTestSupport {

    /** The app reopened after the access token expired: Explore still loads, on renewed tokens. */
    @Test
    public void expiredAccessTokenIsRefreshedAndTheCallRetried() throws Exception {
        login(USER, PASSWORD);
        // The old tokens are kept, so that replacement can be checked after the server marks them
        // expired.
        String oldRefresh = prefs().getString("refresh_token", null);
        String oldAccess = prefs().getString("access_token", null);
        server.expireTokens(USER);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Explore must have loaded, proving the failed call was retried with renewed tokens.
        assertTrue(texts(main.getWindow().getDecorView()).contains("In evidenza"));
        assertNotEquals(oldAccess, prefs().getString("access_token", null));
        assertNotEquals(oldRefresh, prefs().getString("refresh_token", null));
        // The stored refresh token is the rotated one: the server takes it once more.
        assertTrue(MainApplication.api.refreshAccessToken("refresh_token", prefs().getString("refresh_token", null))
                .execute().isSuccessful());
        // The session was kept, so StartActivity must not have been started.
        assertFalse(startedActivities().contains(StartActivity.class.getName()));
    }

    /** Tokens revoked on the server: the refresh fails, the 401 reaches Explore and the session ends. */
    @Test
    public void failedRefreshEndsTheSession() throws Exception {
        login(USER, PASSWORD);
        // Logging out through the API revokes the tokens on the server while they stay stored in
        // the app.
        MainApplication.api.logout().execute();

        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertTrue(startedActivities().contains(StartActivity.class.getName()));
        // The session is cleared: access_token is no longer present at all.
        assertFalse(prefs().contains("access_token"));
    }

    private static String startedActivities() {
        StringBuilder names = new StringBuilder();
        Intent intent;
        // Each read removes an intent from the queue, so the loop empties it and a later call sees
        // only newer starts.
        while ((intent = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext())
                .getNextStartedActivity()) != null) {
            // An intent without a component is written as its own text, so a class-name search
            // skips it.
            names.append(intent.getComponent() == null ? intent : intent.getComponent().getClassName()).append('\n');
        }
        return names.toString();
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Collects the text of every TextView depth first, one per line, for a plain contains
        // check.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static SharedPreferences prefs() {
        return PreferenceStore.getInstance(ApplicationProvider.getApplicationContext()).preferences;
    }
}
