/*
 * Robolectric tests of MapActivity. They check the GPX file the detail screen downloads and passes
 * to it, the zoom to the track's bounds, the follow button's three modes with compass rotation,
 * POI markers chosen by id, and errors for tracks that are missing or cannot be parsed. Tests
 * either open a hike and capture the intent it starts, or build MapActivity directly from an
 * intent. Waits use settle(), await() or idling the main looper, because loading and overlays
 * finish asynchronously.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import app.ui.FollowMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import tracking.PoiTracker;

/** A hike's track on the map. */
@RunWith(RobolectricTestRunner.class)
public class MapTest extends ScreenTestSupport {

    @Test
    public void mapActionShowsTheDownloadedTrackZoomedToItsBounds() throws Exception {
        // Pressing the map action on a hike's detail downloads its track before MapActivity is
        // started.
        MainActivity main = openHike(101);
        main.findViewById(R.id.map).performClick();
        settle();

        Intent started = startedScreen(main);
        assertEquals(MapActivity.class.getName(), started.getComponent().getClassName());
        File gpx = new File(started.getStringExtra("gpx"));
        assertEquals(new File(app.getFilesDir(), "tracks"), gpx.getParentFile());
        // The stored track is named with 40 lowercase hex digits inside the tracks directory.
        assertTrue(gpx.getName().matches("[0-9a-f]{40}"));

        MapActivity map = Robolectric.buildActivity(MapActivity.class, started).setup().get();
        // The main looper runs for three seconds so the map's queued layout and zoom work is done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        BoundingBox track = null;
        // The track's bounds are taken from the Polyline overlay; if there are several, the last
        // one wins.
        for (Overlay overlay : map.trackOverlay.getItems()) {
            if (overlay instanceof Polyline) {
                track = ((Polyline) overlay).getBounds();
            }
        }
        assertTrue(map.mapView.getOverlays().contains(map.trackOverlay));
        BoundingBox shown = map.mapView.getBoundingBox();
        // Both the north-west and south-east corners of the track must lie inside the visible
        // area.
        assertTrue(shown.contains(track.getLatNorth(), track.getLonWest()));
        assertTrue(shown.contains(track.getLatSouth(), track.getLonEast()));
        // zoomed in as far as the track still fits
        assertTrue(track.getLongitudeSpan() > shown.getLongitudeSpan() * 0.6
                || track.getLatitudeSpan() > shown.getLatitudeSpan() * 0.6);
        // the background tiles come from the tile source's server
        await(() -> server.tilesServed() > 0);
    }

    @Test
    public void followButtonCyclesTheModesAndTheCompassTurnsTheMapInHeadingMode() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An orientation sensor is added before the activity starts, so the activity has a compass
        // to listen to.
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(compass);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, new Intent(app, MapActivity.class)).setup().get();
        assertEquals(FollowMode.FOLLOW, map.followMode);

        map.followButton.performClick();
        // One press moves from FOLLOW to FOLLOW_WITH_HEADING.
        assertEquals(FollowMode.FOLLOW_WITH_HEADING, map.followMode);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(compass).setValues(new float[] {90f, 0f, 0f}).build());
        // A heading of 90 degrees turns the map to 360 - 90 = 270, against the heading.
        assertEquals(270f, map.mapView.getMapOrientation(), 0.01f);

        map.followButton.performClick();
        assertEquals(FollowMode.NONE, map.followMode);
        // NONE unregisters the compass listener and stops following the location.
        assertTrue(!shadowOf(sensors).hasListener(map.orientationListener));
        assertTrue(!map.locationOverlay.isFollowLocationEnabled());
        // The cycle wraps back to FOLLOW.
        map.followButton.performClick();
        assertEquals(FollowMode.FOLLOW, map.followMode);

        map.findViewById(R.id.close).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void poiIdsShowTheirMarkers() throws Exception {
        login(USER, PASSWORD);
        PoiTracker tracker = PoiTracker.getInstance(app);
        // POIs are synced on the tracker's executor and drained, so they are stored before the map
        // looks them up.
        tracker.executor.execute(tracker::syncPois);
        drain(tracker.executor);
        Intent intent = new Intent(app, MapActivity.class).putExtra("poiIds", new ArrayList<>(Arrays.asList(201L, 206L)));
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // The POI overlay is built asynchronously, so the test waits until it exists.
        await(() -> map.poiOverlay != null);

        HashSet<String> titles = new HashSet<>();
        for (Overlay overlay : map.poiOverlay.getItems()) {
            titles.add(((Marker) overlay).getTitle());
        }
        // Only the two requested ids produce markers, recognised here by title.
        assertEquals(new HashSet<>(Arrays.asList("Lago Verde (Lac Vert)", "Lago Nero")), titles);
        assertTrue(map.mapView.getOverlays().contains(map.poiOverlay));
    }

    @Test
    public void aMissingOrBrokenTrackShowsItsErrorAndKeepsNoFile() throws Exception {
        MainActivity main = openMain(null);
        // A download of a path that does not exist shows "File non trovato.".
        main.downloadTrack(server.baseUrl() + "wp-content/uploads/gpx/nowhere.gpx");
        settle();
        assertNotNull(shown(main.getWindow().getDecorView(), "File non trovato."));

        // a map archive where the track should be
        main.downloadTrack(server.baseUrl() + "wp-content/uploads/maps/anello-lago-verde.zip");
        settle();
        assertNotNull(shown(main.getWindow().getDecorView(), main.getString(R.string.error_file_parse_gpx)));
        // After both failures the tracks directory is empty, so no partial or invalid file
        // remains.
        assertEquals(0, new File(app.getFilesDir(), "tracks").list().length);
        // Neither failure opens the map.
        assertNull(startedScreen(main));
    }
}
