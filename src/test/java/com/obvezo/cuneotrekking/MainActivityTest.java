/*
 * Robolectric tests of MainActivity as the app's shell: bottom navigation between tabs, opening a
 * hike from a "details" intent, and the blocking dialogs a failed list call raises. Each test logs
 * in first, builds the activity and calls settle() so network replies and navigation finish before
 * it asserts. The server's minimum version and device limit are set before the activity is built,
 * so its first list call meets the error. shows() is the shared helper that finds visible text in
 * a view tree.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;

import app.push.PushNotifications;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main shell and the dialogs a list call's error opens there. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    @Test
    public void bottomNavigationSwitchesTabsWithTheirToolbar() throws Exception {
        login(USER, PASSWORD);
        // The activity is built only after login, so its first screen loads as a signed-in user.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        BottomNavigationView bar = activity.findViewById(R.id.nav_view);
        assertEquals(R.id.navigation_explore, nav.getCurrentDestination().getId());
        // The bar must hold five items, one for each row of the table below.
        assertEquals(5, bar.getMenu().size());

        // tab item -> destination shown, and whether the toolbar (titled after the tab) stays
        int[][] tabs = {
                {R.id.navigation_favorite, R.id.fragment_favorite, View.GONE},
                {R.id.navigation_offline, R.id.fragment_offline, View.GONE},
                {R.id.fragment_diary, R.id.fragment_diary, View.VISIBLE},
                {R.id.fragment_profile, R.id.fragment_profile, View.GONE},
                {R.id.navigation_explore, R.id.navigation_explore, View.VISIBLE}};
        // Clicking each tab in order must select that item, show its destination and set the
        // toolbar's visibility; the last row returns to explore.
        for (int[] tab : tabs) {
            bar.findViewById(tab[0]).performClick();
            settle();
            assertEquals(tab[1], nav.getCurrentDestination().getId());
            assertEquals(tab[0], bar.getSelectedItemId());
            assertEquals(tab[2], activity.toolbar.getVisibility());
        }
    }

    @Test
    public void detailsActionOpensTheHike() throws Exception {
        login(USER, PASSWORD);
        // The id is a string extra, as a link delivers it.
        Intent link = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class).setAction("details").putExtra("id", "101");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        settle();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertEquals(R.id.fragment_hike_detail, nav.getCurrentDestination().getId());
        // The string "101" must reach the detail destination as the long argument hikeId.
        assertEquals(101L, nav.getBackStackEntry(R.id.fragment_hike_detail).getArguments().getLong("hikeId"));
        // The detail screen hides the shell's toolbar.
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertTrue(shows(activity.getWindow().getDecorView(), "Anello del Lago Verde"));
        // handled once: a recreated activity does not open the hike again
        assertNull(activity.getIntent().getAction());
    }

    @Test
    public void forceUpgradeErrorShowsTheUpgradeDialogOpeningTheStore() throws Exception {
        login(USER, PASSWORD);
        // A minimum version the app does not meet makes the first list call fail with the upgrade
        // error.
        server.setMinimumVersion(18947);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so the user cannot go on without upgrading.
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(shows(dialog.getWindow().getDecorView(), "Questa versione dell'app non è più supportata: aggiornala per continuare."));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button opens the store page for the app's own package.
        assertEquals("market://details?id=com.obvezo.cuneotrekking", store.getDataString());
    }

    @Test
    public void deviceLimitDialogRemovesADeviceOrExits() throws Exception {
        login(USER, PASSWORD);
        // One device is registered before the limit drops to zero, so the user is over the limit
        // when the activity starts.
        PushNotifications.RegistrationClient.register("device-a", null, null);
        settle();
        server.setMaxDevices(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Like the upgrade dialog, this one cannot be dismissed without a choice.
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(shows(dialog.getWindow().getDecorView(), activity.getString(R.string.devices_limit_message)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The positive button opens the account's devices page on the site.
        assertEquals("http://localhost:8089/mio-account/devices/", shadowOf(activity).getNextStartedActivity().getDataString());

        // back without removing one: the next list call asks again, and the user leaves
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_favorite);
        settle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button leaves the app by finishing the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Searches the tree depth-first for a TextView whose text equals the given string exactly and
     * that is shown. A match that is hidden returns false for that branch only, so the search goes
     * on through its siblings. A view that is neither a TextView nor a ViewGroup returns false.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
