/*
 * Calls the app's Retrofit api directly, without any screen, against a WordPressServer stub on
 * port 8089, which is started before and stopped after each test. A password login is stored as
 * access_token, then page 1 of hikes is fetched with two per page and an ascent range. The headers
 * must agree on the page count, and each returned hike must respect the upper bound. A wrong
 * password is refused with a 400.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import app.hikes.PreferenceStore;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;
import com.obvezo.cuneotrekking.requests.responses.OAuthResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import wpstub.WordPressServer;

@RunWith(RobolectricTestRunner.class)
public class TrekkingApiTest {

    private final WordPressServer server = new WordPressServer(8089);

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginThenFilteredHikesPage() throws Exception {
        // The first argument is the grant type, as "refresh_token" is for the refresh call.
        Response<OAuthResponse> login = MainApplication.api.loginWithPassword("password", "mario@example.com", "Trail2024!").execute();
        assertTrue(login.isSuccessful());
        // The token is stored under the same access_token key the other tests read, before the
        // hikes call is made.
        PreferenceStore.getInstance(ApplicationProvider.getApplicationContext()).preferences.edit()
                .putString("access_token", login.body().getAccessToken()).commit();

        Map<String, String> filters = new HashMap<>();
        filters.put("per_page", "2");
        // The ascent filter is a "min,max" pair. The loop below checks the upper bound, 1200.
        filters.put("ascent", "0,1200");
        Response<ArrayList<HikeResponse>> page = MainApplication.api.getHikes(1, filters).execute();
        assertTrue(page.isSuccessful());
        int total = Integer.parseInt(page.headers().get("X-WP-Total"));
        // The page count is the total divided by two, rounded up: a total of 5 gives (5+1)/2 = 3,
        // and a total of 4 gives 2.
        assertEquals((total + 1) / 2, Integer.parseInt(page.headers().get("X-WP-TotalPages")));
        assertTrue(total >= 2);
        for (HikeResponse hike : page.body()) {
            assertTrue(hike.getAscent() <= 1200);
        }
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // A failed login is answered with a 400, not a 401.
        assertEquals(400, MainApplication.api.loginWithPassword("password", "mario@example.com", "nope").execute().code());
    }
}
