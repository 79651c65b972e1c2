/*
 * Robolectric tests of the application start-up and of parsing a hike's JSON into HikeResponse.
 * The first test checks that creating the application sets the static API, analytics and context
 * fields, points the push registrar at the site and gives osmdroid a base path. The second feeds a
 * hand-written REST reply through Gson and checks what each getter extracts.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import app.push.PushNotifications;

import com.google.gson.Gson;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.config.Configuration;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void onCreateBuildsTheClients() {
        // Robolectric has already created the application and run its onCreate by the time the
        // test body starts.
        MainApplication application = ApplicationProvider.getApplicationContext();
        assertNotNull(MainApplication.appContext);
        assertNotNull(MainApplication.api);
        assertNotNull(MainApplication.analytics);
        PushNotifications.ApiClient push = PushNotifications.instance.registrar;
        // The push registrar uses the same base URL resource as the rest of the app.
        assertEquals(application.getString(R.string.base_url), push.baseUrl);
        assertEquals("wp-json/pnfw/v1", push.platform);
        assertNotNull(Configuration.getInstance().getOsmdroidBasePath());
    }

    @Test
    public void hikeJsonFillsTheModels() {
        // The sample holds an HTML entity in the title, an image with a named size, and one term
        // each for area, difficulty and alert.
        String json = "{\"id\":7,\"title\":{\"rendered\":\"Lago &amp; Rifugio\"},\"link\":\"http://x/hike/7\","
                + "\"gpxes\":[\"http://x/7.gpx\"],\"offline_map\":\"http://x/7.zip\",\"bookmarked\":true,"
                + "\"current_user_can_read\":false,\"meta\":{\"_hike_ascent\":850,\"_hike_distance\":12.5,"
                + "\"_hike_max_altitude\":2100},\"_embedded\":{\"wp:featuredmedia\":[{\"source_url\":\"http://x/a.png\","
                + "\"media_details\":{\"sizes\":{\"cuneotrekking\":{\"source_url\":\"http://x/a-big.png\"}}}}],"
                + "\"wp:term\":[[{\"id\":1,\"name\":\"Valle Stura\",\"taxonomy\":\"cnt_area\"}],"
                + "[{\"id\":2,\"name\":\"EE\",\"taxonomy\":\"cnt_hike_difficulty\"}],"
                + "[{\"id\":3,\"name\":\"Frana\",\"description\":\"Strada <b>chiusa</b>\",\"taxonomy\":\"cnt_alert\"}]]}}";
        Gson gson = new Gson();
        HikeResponse hike = gson.fromJson(json, HikeResponse.class);
        assertEquals(7, hike.getIdentifier());
        // The "&amp;" entity in the rendered title comes back decoded as "&".
        assertEquals("Lago & Rifugio", hike.getTitle());
        assertEquals("http://x/7.gpx", hike.getGpx());
        assertEquals("http://x/7.zip", hike.getMap());
        // The "cuneotrekking" size is used in place of the image's plain source_url.
        assertEquals("http://x/a-big.png", hike.getImageUrl());
        assertEquals(850, hike.getAscent());
        assertEquals(12.5f, hike.getDistance(), 0.001);
        // Area, difficulty and alerts are chosen from the embedded terms by their taxonomy.
        assertEquals("Valle Stura", hike.getArea());
        assertEquals("EE", hike.getDifficulty());
        // The alert comes from the term's description with its HTML tags removed.
        assertEquals("Strada chiusa", hike.getAlerts().get(0));
        assertTrue(hike.isBookmarked());
        assertFalse(hike.getCurrentUserCanRead());
    }
}
