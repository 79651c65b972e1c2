/*
 * Robolectric tests of saving a hike for offline use and of the Offline tab. startDownload presses
 * the detail's download action and runs the RestService it started through create and
 * startCommand. The tests then wait for the service to stop and check the hikes table, the track
 * and map files and the screens. One test deletes the saved hike with a swipe and checks that the
 * row and both files are gone; another checks how the list's diff callback compares saved hikes.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.hike.Hike;

import ui.adapter.TrailListAdapter;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.config.Configuration;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A hike downloaded for offline use, and the Offline tab. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest extends ScreenTestSupport {

    /**
     * Hike 101's title, used to find its row in the table and in the lists.
     */
    private static final String TITLE = "Anello del Lago Verde";

    /** The detail's download action, and RestService started as the system starts it. */
    private RestService startDownload(MainActivity main) {
        main.findViewById(R.id.download).performClick();
        Intent intent = delivered(shadowOf(app).getNextStartedService());
        return Robolectric.buildService(RestService.class, intent).create().startCommand(0, 1).get();
    }

    private String[] storedHike() {
        // Returns null when hike 101 has no row, which the failure and delete tests rely on.
        return query("SELECT title, gpx, map FROM hikes WHERE id = 101");
    }

    @Test
    public void downloadStoresTrackMapAndRowUnderANotification() throws Exception {
        MainActivity main = openHike(101);
        RestService service = startDownload(main);
        // The download runs under a foreground notification titled with the downloading text.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.downloading), shadowOf(notification).getContentTitle());
        await(() -> !service.downloading);
        // The service stops itself once the download is done.
        assertTrue(shadowOf(service).isStoppedBySelf());

        // the message comes once the row is stored
        await(() -> shown(main.getWindow().getDecorView(), app.getString(R.string.offline_downloaded)) != null);
        String[] row = storedHike();
        assertEquals(TITLE, row[0]);
        // The track is kept under the tracks directory and must not be empty.
        assertEquals(new File(app.getFilesDir(), "tracks"), new File(row[1]).getParentFile());
        assertTrue(new File(row[1]).length() > 0);
        // The map archive is saved in osmdroid's base path under its own file name.
        assertEquals(new File(Configuration.getInstance().getOsmdroidBasePath(), "anello-lago-verde.zip").getPath(), row[2]);
        assertTrue(new File(row[2]).length() > 0);
        // Once the hike is saved, the download button is disabled.
        assertFalse(main.findViewById(R.id.download).isEnabled());
    }

    @Test
    public void aFailedDownloadShowsItsErrorAndStoresNothing() throws Exception {
        MainActivity main = openHike(101);
        // With the server stopped, every request fails.
        server.stop();
        RestService service = startDownload(main);
        await(() -> !service.downloading);
        assertTrue(dialogShows(app.getString(R.string.error_unable_to_download_track)));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A failed download leaves no row behind.
        assertNull(storedHike());
    }

    @Test
    public void savedHikesWithoutAnImageCompareInTheList() {
        // Two hikes with the same title and no image count as the same content, so a missing image
        // does not make them differ.
        Hike saved = new Hike();
        saved.title = TITLE;
        Hike again = new Hike();
        again.title = TITLE;
        assertTrue(TrailListAdapter.DIFF_CALLBACK.areContentsTheSame(saved, again));
        // Giving only one of them an image makes their contents differ.
        again.imageUrl = "http://localhost:8089/wp-content/uploads/cnt/anello-lago-verde.png";
        assertFalse(TrailListAdapter.DIFF_CALLBACK.areContentsTheSame(saved, again));
    }

    @Test
    public void offlineTabListsTheSavedHikeOpensItsTrackAndASwipeDeletesIt() throws Exception {
        MainActivity main = openHike(101);
        startDownload(main);
        await(() -> storedHike() != null);
        String[] stored = storedHike();

        selectTab(main, R.id.navigation_offline);
        RecyclerView list = main.findViewById(R.id.offline_list);
        await(() -> row(list, TITLE) != null);
        // Tapping the row opens the saved hike's detail from local data.
        row(list, TITLE).performClick();
        settle();
        assertNotNull(shown(main.findViewById(R.id.content), TITLE));
        assertNotNull(shown(main.findViewById(R.id.content), "780 m"));
        main.findViewById(R.id.gpx).performClick();
        Intent map = startedScreen(main);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The map action on the saved hike passes the stored track path, with no new download.
        assertEquals(stored[1], map.getStringExtra("gpx"));

        // Back returns to the Offline tab, whose list is looked up again.
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();
        RecyclerView offline = main.findViewById(R.id.offline_list);
        await(() -> row(offline, TITLE) != null);
        // A left swipe deletes the hike: the test waits until both the row and the list entry are
        // gone.
        swipeLeft(row(offline, TITLE));
        await(() -> storedHike() == null && offline.getAdapter().getItemCount() == 0);
        // Deleting also removes the track and map files.
        assertFalse(new File(stored[1]).exists());
        assertFalse(new File(stored[2]).exists());
        // An empty list shows the empty-state text.
        assertNotNull(shown(main.findViewById(R.id.offline_empty), app.getString(R.string.offline_empty)));
    }
}
