/*
 * Exercises the Room database singleton directly. One test writes a hike, points of interest,
 * terms and a check-in through the DAOs and reads them back, including a LiveData update after a
 * later write. The other builds a version 7 file by hand and checks that opening it migrates to
 * version 9 and keeps its hikes. DAO calls run on a single background thread, and LiveData values
 * are awaited by idling the main looper. After each test the singleton is closed and cleared by
 * reflection so that the next test opens a fresh database.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import app.hike.Checkin;
import app.hike.ChipFilter;
import app.hike.Hike;
import app.hike.HikeCursorConverter;
import app.hike.PointOfInterest;

import com.obvezo.cuneotrekking.persistence.HikeDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HikeDatabaseTest {

    // Room refuses database work on the main thread, so the DAO calls run here, as the app's do.
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void forgetDatabase() throws Exception {
        background.shutdown();
        // The singleton outlives the test's files; the next test opens its own.
        Field instance = HikeDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((HikeDatabase) instance.get(null)).close();
        }
        instance.set(null, null);
    }

    @Test
    public void daosKeepHikePoisCheckinAndTerms() throws Exception {
        HikeDatabase database = HikeDatabase.getInstance(context);
        assertSame(database, HikeDatabase.getInstance(context));
        // Observing starts before the writes, so the LiveData is already active when data arrives,
        // and its first value can be null.
        LiveData<Hike> saved = observed(database.hikeDao().getHikeById(7));
        LiveData<List<ChipFilter>> areas = observed(database.termDao().getLiveData("cnt_area"));

        Hike hike = new Hike();
        hike.id = 7;
        hike.title = "Lago";
        hike.distance = 12.5f;
        hike.alerts = new ArrayList<>(Arrays.asList("Strada chiusa"));
        PointOfInterest near = poi(1, "Rifugio", 0.5);
        PointOfInterest far = poi(2, "Lago", 3.0);
        Checkin checkin = new Checkin();
        checkin.poiId = 1;
        checkin.poiTitle = "Rifugio";
        checkin.rating = 4;
        checkin.timestamp = 1000;
        // All the writes run as one task on the background thread, and the row id returned by
        // insertCheckin is used later to read the check-in back.
        long checkinId = inBackground(() -> {
            database.hikeDao().insertHike(hike);
            // Far is inserted before near, so the order asserted later comes from the query, not
            // from insertion.
            database.poiDao().replaceAll(new ArrayList<>(Arrays.asList(far, near)));
            database.termDao().insertAll(Arrays.asList(term(3, "Valle Stura", "cnt_area"),
                    term(4, "EE", "cnt_hike_difficulty")));
            return database.checkinDao().insertCheckin(checkin);
        });

        // The h != null check waits past the initial empty value until the inserted hike is loaded
        // with its alerts list intact.
        assertEquals(Arrays.asList("Strada chiusa"), await(saved, h -> h != null).alerts);
        // A later write reaches the LiveData through Room's invalidation tracker.
        hike.gpx = "/files/tracks/7.gpx";
        inBackground(() -> {
            // Inserting id 7 again must not fail; it stores the new gpx over the earlier row.
            database.hikeDao().insertHike(hike);
            return null;
        });
        assertEquals("/files/tracks/7.gpx", await(saved, h -> h.gpx != null).gpx);
        assertEquals("Valle Stura", await(areas, list -> list != null && !list.isEmpty()).get(0).name);
        // The difficulty term belongs to another taxonomy, so only the area term is listed.
        assertEquals(1, areas.getValue().size());
        List<PointOfInterest> top = inBackground(() -> database.poiDao().getTopActivePois());
        assertEquals(Arrays.asList(1L, 2L), Arrays.asList(top.get(0).id, top.get(1).id));
        Checkin stored = inBackground(() -> database.checkinDao().getCheckinById(checkinId));
        assertEquals("Rifugio", stored.poiTitle);
        assertEquals(4, stored.rating);
        assertEquals(1, inBackground(() -> database.checkinDao().getUnsentCheckins()).size());
        // The check-in's timestamp of 1000 lies after 999, so it counts, and poi 1 matches its
        // poiId.
        assertEquals(1, inBackground(() -> database.checkinDao().getCheckinsForPoiSince(1, 999)).size());
    }

    @Test
    public void version7FileOpensAtVersion9KeepingItsHikes() throws Exception {
        // Version 7 had hikes and terms as now, and bookmarks; pois and checkins came with 8.
        SQLiteDatabase old = context.openOrCreateDatabase(HikeDatabase.DATABASE_NAME, Context.MODE_PRIVATE,
                null);
        // The table layout matches the version 7 schema, so the migration sees a file it knows.
        old.execSQL("CREATE TABLE `hikes` (`id` INTEGER NOT NULL, `title` TEXT, `image_url` TEXT, `link` TEXT,"
                + " `gpx` TEXT, `map` TEXT, `bookmarked` INTEGER NOT NULL, `current_user_can_read` INTEGER NOT NULL,"
                + " `short_description` TEXT, `ascent` INTEGER NOT NULL, `descent` INTEGER NOT NULL,"
                + " `distance` REAL NOT NULL, `starting_altitude` INTEGER NOT NULL, `max_altitude` INTEGER NOT NULL,"
                + " `circular` INTEGER NOT NULL, `dogs_allowed` INTEGER NOT NULL, `starting_latitude` REAL NOT NULL,"
                + " `starting_longitude` REAL NOT NULL, `difficulty` TEXT, `area` TEXT, `equipment` TEXT,"
                + " `point_of_interest` TEXT, `reserved_to_supporter` INTEGER NOT NULL, `route_type_icon` TEXT,"
                + " `alerts` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `terms` (`id` INTEGER NOT NULL, `name` TEXT, `slug` TEXT, `taxonomy` TEXT,"
                + " `term_order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `bookmarks` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps its schema hash in the row with id 42.
        old.execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'version 7')");
        // Alerts are stored as JSON text and read back below as the list ["Frana"].
        old.execSQL("INSERT INTO hikes VALUES (7, 'Lago', NULL, NULL, '/files/tracks/7.gpx', NULL, 0, 1, NULL,"
                + " 850, 850, 12.5, 1200, 2100, 1, 1, 44.3, 7.5, 'EE', NULL, NULL, NULL, 0, NULL, '[\"Frana\"]')");
        // With the user version at 7, Room runs its migrations from 7 upward when the file is next
        // opened.
        old.setVersion(7);
        old.close();

        HikeDatabase database = HikeDatabase.getInstance(context);
        List<Hike> hikes = inBackground(
                () -> ((HikeCursorConverter) database.hikeDao().getAllHikes().create()).loadRange(0, 10));
        assertEquals(1, hikes.size());
        assertEquals("Lago", hikes.get(0).title);
        assertEquals(Arrays.asList("Frana"), hikes.get(0).alerts);
        assertEquals(9, database.getOpenHelper().getReadableDatabase().getVersion());
        // Pois came with version 8, so the migrated file has none.
        assertEquals(0, inBackground(() -> database.poiDao().getActivePois()).size());
        try (Cursor bookmarks = inBackground(
                () -> database.query("SELECT name FROM sqlite_master WHERE name = 'bookmarks'", null))) {
            // No row in sqlite_master named bookmarks means the migration dropped that table.
            assertFalse(bookmarks.moveToFirst());
        }
    }

    private <T> T inBackground(Callable<T> task) throws Exception {
        // Waits at most 10 seconds; a task's exception comes back wrapped in an ExecutionException
        // and fails the test.
        return background.submit(task).get(10, TimeUnit.SECONDS);
    }

    private static <T> LiveData<T> observed(LiveData<T> data) {
        // The no-op observer keeps the LiveData active, since Room runs the query only for
        // LiveData that is observed.
        data.observeForever(value -> { });
        return data;
    }

    /** Runs the main looper until the value passes the check, or about two seconds have gone. */
    private static <T> T await(LiveData<T> data, Predicate<T> check) throws InterruptedException {
        // Runs up to 100 rounds of 20 ms, idling the main looper each time so posted values
        // arrive; the value is returned even if the check never passed, which leaves the caller's
        // assertion to fail.
        for (int i = 0; i < 100 && !check.test(data.getValue()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    private static PointOfInterest poi(long id, String title, double distance) {
        PointOfInterest poi = new PointOfInterest();
        poi.id = id;
        poi.title = title;
        poi.alternateTitle = "";
        poi.activeGeofencing = true;
        poi.distance = distance;
        return poi;
    }

    private static ChipFilter term(long id, String name, String taxonomy) {
        ChipFilter term = new ChipFilter();
        term.id = id;
        term.name = name;
        term.taxonomy = taxonomy;
        return term;
    }
}
