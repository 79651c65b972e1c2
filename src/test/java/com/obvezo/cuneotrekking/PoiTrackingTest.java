/*
 * Robolectric tests of the POI tracker: POIs sync when the main screen opens, and a later sync
 * answered with a 304 leaves both the rows and the stored sync time untouched. The other test
 * covers a geofence entry, which shows a popup and a notification, and the check-in that follows,
 * which is stored and posted to the diary. A same-day re-entry then proposes nothing. The geofence
 * helper imitates Play services by sending the tracker's own PendingIntent with a marshalled
 * geofence. Both tests share the PoiTracker singleton and the stub server's data.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.Geofence;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tracking.PoiTracker;
import wpstub.WordPressServer.DiaryEntry;

/** POI sync, geofences and check-in. */
@RunWith(RobolectricTestRunner.class)
public class PoiTrackingTest extends ScreenTestSupport {

    /** Play services reporting a transition at the POI through the PendingIntent the tracker registered. */
    private void geofence(PoiTracker tracker, long poiId, int transition) throws Exception {
        // Only the request id and the transition change between calls. The request id carries the
        // POI id as text, which is how entry 201 comes back as "Lago Verde" in the test below. The
        // region values are the same for every call.
        Geofence geofence = new Geofence.Builder().setRequestId(String.valueOf(poiId)).setTransitionTypes(transition)
                .setCircularRegion(44.214, 7.305, 80).setExpirationDuration(Geofence.NEVER_EXPIRE).build();
        // The geofence_list extra holds geofences as a list of byte arrays, so each geofence is
        // written to a Parcel and marshalled into one.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) geofence).writeToParcel(parcel, 0);
        ArrayList<byte[]> geofences = new ArrayList<>();
        geofences.add(parcel.marshall());
        // marshall() has already returned the bytes, so the parcel can be recycled before the
        // intent is sent.
        parcel.recycle();
        // The two extras use the keys Play services puts on a geofence intent, so the tracker
        // reads them as a real transition.
        tracker.pendingIntent.send(app, 0, new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences));
        // settle() runs first for the UI side, then the tracker's executor is drained, so the
        // caller can assert on both the popup and the stored data.
        settle();
        drain(tracker.executor);
    }

    @Test
    public void theMainScreenSyncsThePoisAndASecondSyncKeepsThemOnA304() throws Exception {
        // Logs in first, since the sync runs for a signed-in user as the main screen opens.
        login(USER, PASSWORD);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PoiTracker tracker = PoiTracker.getInstance(app);
        drain(tracker.executor);
        // The stub serves six POIs, and the same count after the resume shows the 304 neither
        // added nor deleted rows.
        assertEquals("6", query("SELECT COUNT(*) FROM pois")[0]);
        // lastSyncPois must be positive after a real sync, and it stays equal after the 304
        // because no new data arrived.
        long synced = tracker.preferences.getLong("lastSyncPois", 0);
        assertTrue(synced > 0);

        // back to the app: the server answers If-Modified-Since with 304
        main.pause().stop().restart().resume();
        drain(tracker.executor);
        assertEquals(synced, tracker.preferences.getLong("lastSyncPois", 0));
        assertEquals("6", query("SELECT COUNT(*) FROM pois")[0]);
    }

    @Test
    public void aGeofenceEnterShowsThePopupAndTheCheckInIsStoredAndSentToTheDiary() throws Exception {
        // Fine and background location are both granted before the main screen opens, so that
        // geofences can be registered for this test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // A last known position near the POIs is given to the shadowed GPS provider.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(44.23);
        here.setLongitude(7.31);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = openMain(null);
        PoiTracker tracker = PoiTracker.getInstance(app);
        drain(tracker.executor);
        // There are five geofences against six synced POIs.
        assertEquals(5, tracker.geofences.size()); // the active POIs
        assertFalse(main.popupContainer.isShown());

        // An entry at POI 201 shows the popup titled with that POI and posts a notification whose
        // text is the same title.
        geofence(tracker, 201, Geofence.GEOFENCE_TRANSITION_ENTER);
        assertTrue(main.popupContainer.isShown());
        assertEquals("Lago Verde (Lac Vert)", main.titleView.getText().toString());
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Lago Verde (Lac Vert)", shadowOf(notice).getContentText());

        // Tapping the popup starts a screen for result. Its request is rebuilt into a
        // CheckinActivity, which must show the same POI.
        main.popupContainer.performClick();
        Intent request = awaitScreenForResult(main);
        CheckinActivity checkin = Robolectric.buildActivity(CheckinActivity.class, delivered(request)).setup().get();
        assertEquals("Lago Verde (Lac Vert)", checkin.poiTitleView.getText().toString());
        checkin.ratingBar.setRating(4);
        checkin.contentView.setText("Acqua limpida");
        // On submit the check-in screen finishes, and its result intent is handed back to the main
        // activity as RESULT_OK.
        checkin.submitButton.performClick();
        drain(tracker.executor);
        assertTrue(checkin.isFinishing());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, delivered(shadowOf(checkin).getResultIntent()));
        // Draining twice lets any task queued while the first pass ran also finish before the
        // diary and the table are checked.
        drain(tracker.executor);
        drain(tracker.executor);

        DiaryEntry entry = server.diary(USER).get(0);
        // The diary entry has type cnt_checkin, post id 201, rating 4 and the typed text, joined
        // with spaces here so one comparison covers them all.
        assertEquals("cnt_checkin 201 4 Acqua limpida", entry.type() + " " + entry.postId() + " " + entry.rating() + " " + entry.content());
        // A positive sent value marks the stored check-in as delivered to the diary.
        assertEquals("1", query("SELECT COUNT(*) FROM checkins WHERE poi_id = 201 AND rating = 4 AND sent > 0")[0]);
        assertFalse(main.popupContainer.isShown());

        // leaving and coming back the same day proposes no second check-in
        geofence(tracker, 201, Geofence.GEOFENCE_TRANSITION_EXIT);
        // After the exit, a new entry on the same day leaves the popup hidden, and the table still
        // holds the single check-in.
        geofence(tracker, 201, Geofence.GEOFENCE_TRANSITION_ENTER);
        assertFalse(main.popupContainer.isShown());
        assertEquals("1", query("SELECT COUNT(*) FROM checkins")[0]);
    }
}
