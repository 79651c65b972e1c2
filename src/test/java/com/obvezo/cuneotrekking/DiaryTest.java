/*
 * Drives MainActivity's diary tab against the local WordPress replacement. Each test first posts
 * check-ins to the server through the app's API, then opens the tab and waits for them to appear
 * as rows. One test starts without location permission and takes the notice's button through both
 * system dialogs. The other pages through 25 items, edits the newest in DiaryItemActivity, and
 * hands the editor's result back so the row redraws.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import app.hike.Checkin;

import com.obvezo.cuneotrekking.models.CheckinBody;
import com.obvezo.cuneotrekking.models.DiaryItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import wpstub.WordPressServer.DiaryEntry;

/** The Diary tab and editing a diary item. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest extends ScreenTestSupport {

    /** The user answers the system dialog the activity asked for last with a grant. */
    private void grant(MainActivity main, String permission) throws InterruptedException {
        // Only the last request is read, so each call to grant must follow the dialog it answers.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        // Granting in the shadow alone changes nothing on screen; the activity reacts only when
        // its callback runs with the request's own code, which is passed back here unchanged.
        shadowOf(app).grantPermissions(permission);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        settle();
    }

    /** Check-ins the user made at the server, one a minute. */
    private void checkIns(int count) throws Exception {
        List<CheckinBody> bodies = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Checkin checkin = new Checkin();
            // poiId cycles through six places: i = 0 gives 201, i = 7 gives 202.
            checkin.poiId = 201 + i % 6;
            checkin.rating = 3;
            checkin.content = "Visita " + i;
            // Each check-in comes one minute after the one before, so i = 24 is the newest and
            // lands at the top of a newest-first list.
            checkin.timestamp = 1714000000000L + i * 60000L;
            bodies.add(new CheckinBody(checkin));
        }
        // The whole batch goes in one call, and a refused batch fails the test here, before the
        // tab is opened.
        assertTrue(MainApplication.api.submitCheckins(bodies).execute().isSuccessful());
    }

    @Test
    public void withoutLocationPermissionTheNoticeButtonRunsThePermissionFlow() throws Exception {
        MainActivity main = openMain(null);
        checkIns(1);
        selectTab(main, R.id.fragment_diary);
        assertTrue(main.findViewById(R.id.permissions_denied).isShown());
        assertFalse(main.findViewById(R.id.diary_content).isShown());

        main.findViewById(R.id.change_settings).performClick();
        settle();
        // The flow must ask for fine location first and background location only after that is
        // granted; grant checks this order through each dialog's permission.
        grant(main, Manifest.permission.ACCESS_FINE_LOCATION);
        grant(main, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        assertFalse(main.findViewById(R.id.permissions_denied).isShown());
        RecyclerView items = main.findViewById(R.id.items_list);
        await(() -> items.isShown() && row(items, "Visita 0") != null);
    }

    @Test
    public void theDiaryListsTheItemsPagedAndAnEditIsSavedIntoItsRow() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        MainActivity main = openMain(null);
        checkIns(25);
        selectTab(main, R.id.fragment_diary);
        RecyclerView items = main.findViewById(R.id.items_list);
        // Any count from 20 up passes this wait; scrolling to the last row is what lets the list
        // reach all 25.
        await(() -> items.getAdapter().getItemCount() >= 20);
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        await(() -> items.getAdapter().getItemCount() == 25);
        items.scrollToPosition(0);
        settle();

        // the newest first
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit).performClick();
        // The intent the list started is kept, because receiveResult below matches the result to
        // it.
        Intent edit = awaitScreenForResult(main);
        DiaryItem item = edit.getParcelableExtra("diaryItem");
        assertEquals("Visita 24", item.getContent());
        DiaryItemActivity editor = Robolectric.buildActivity(DiaryItemActivity.class, delivered(edit)).setup().get();
        editor.ratingBar.setRating(5);
        editor.contentInput.setText("Lago ghiacciato");
        editor.saveButton.performClick();
        settle();
        assertTrue(editor.isFinishing());
        // get() throws if no entry has the edited id, which fails the test just as a wrong value
        // would.
        DiaryEntry saved = server.diary(USER).stream().filter(d -> d.id() == item.getId()).findFirst().get();
        assertEquals(5, saved.rating());
        assertEquals("Lago ghiacciato", saved.content());

        // Handing the editor's result to main is what refreshes row 0; the server check above
        // proves only that the save reached the server.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, delivered(shadowOf(editor).getResultIntent()));
        settle();
        RecyclerView.ViewHolder row = items.findViewHolderForAdapterPosition(0);
        assertNotNull(shown(row.itemView, "Lago ghiacciato"));
        assertEquals(5f, ((RatingBar) row.itemView.findViewById(R.id.rating)).getRating(), 0f);
    }
}
