/*
 * Drives the Explore tab of MainActivity against the local WordPress replacement. It covers the
 * home's collections and where their taps lead, a refresh the server refuses on the app's version
 * followed by the update button's retry, and the toolbar search with its filtered list. Views are
 * found by the text they show through text(), which skips anything not visible, and the current
 * fragment is reached through the navigation host.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obvezo.cuneotrekking.ui.main.ExploreFragment;
import com.obvezo.cuneotrekking.ui.main.FilteredFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Explore home and the search with its filtered list, in MainActivity's Explore tab. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest extends ExploreTestSupport {

    @Test
    public void exploreShowsEachCollectionWithItsItemsAndTapsOpenThem() throws Exception {
        MainActivity activity = openMain(new Intent());
        View home = activity.findViewById(R.id.recycler_view);
        assertNotNull(text(home, "In evidenza"));
        assertNotNull(text(home, "Anello del Lago Verde"));
        assertNotNull(text(home, "Attività in programma"));

        tap(text(home, "Escursione guidata al Lago Verde"));
        // An activity-type item leaves the app: the tap starts a view intent for its page, on the
        // same port the server listens on.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://localhost:8089/attivita/escursione-guidata-lago-verde/", browser.getDataString());

        tap(text(home, "Punta dell'Aquila"));
        settle();
        assertEquals(R.id.fragment_hike_detail, nav(activity).getCurrentDestination().getId());
        // Punta dell'Aquila is hike 103, which reaches the detail screen as the hikeId argument.
        assertEquals(103L, nav(activity).getCurrentBackStackEntry().getArguments().getLong("hikeId"));
    }

    @Test
    public void refusedRefreshReportsTheServerMessageAndUpdateReloads() throws Exception {
        MainActivity activity = openMain(new Intent());
        ExploreFragment explore = (ExploreFragment) shown(activity);
        // A minimum above the app's version makes the server refuse the refresh, and the dialog
        // then carries the server's own message.
        server.setMinimumVersion(99999);
        explore.onRefresh();
        settle();
        assertEquals(View.VISIBLE, explore.emptyView.getVisibility());
        assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "Questa versione dell'app non è più supportata: aggiornala per continuare."));

        // Lowering the minimum to one the app meets lets the update button's retry go through,
        // which hides the empty view again.
        server.setMinimumVersion(18000);
        activity.findViewById(R.id.update).performClick();
        settle();
        assertEquals(View.GONE, explore.emptyView.getVisibility());
        assertNotNull(text(explore.hikeList, "In evidenza"));
    }

    @Test
    public void searchListsTheMatchingHikesRefreshesAndATapOpensTheDetail() throws Exception {
        MainActivity activity = openMain(new Intent());
        search(activity, "lago");
        assertEquals(R.id.navigation_filtered, nav(activity).getCurrentDestination().getId());
        FilteredFragment filtered = (FilteredFragment) shown(activity);
        assertEquals(List.of("Lago Nero di Valscura", "Anello del Lago Verde"), titles(activity));
        Object before = filtered.adapter.getCurrentList();
        // Setting the spinner first makes the later assertFalse prove that onRefresh turns it off
        // when the answer arrives.
        filtered.swipeContainer.setRefreshing(true); // a pull, which then calls onRefresh
        filtered.onRefresh();
        settle();
        // The titles come back unchanged, so only a new list object shows that the refresh really
        // replaced the adapter's contents.
        assertNotSame(before, filtered.adapter.getCurrentList());
        assertFalse(filtered.swipeContainer.isRefreshing());
        assertEquals(List.of("Lago Nero di Valscura", "Anello del Lago Verde"), titles(activity));

        tap(text(filtered.hikeList, "Anello del Lago Verde"));
        settle();
        assertEquals(R.id.fragment_hike_detail, nav(activity).getCurrentDestination().getId());
        assertEquals(101L, nav(activity).getCurrentBackStackEntry().getArguments().getLong("hikeId"));
    }

    @Test
    public void searchInTheListWithoutMatchesShowsTheEmptyNotice() throws Exception {
        MainActivity activity = openMain(new Intent());
        search(activity, "lago");
        FilteredFragment filtered = (FilteredFragment) shown(activity);
        search(activity, "ghiacciaio");
        assertEquals(List.of(), titles(activity));
        assertEquals(View.VISIBLE, filtered.emptyView.getVisibility());

        // Colle matches a hike that lago did not, so each search replaces the previous query
        // instead of narrowing it.
        search(activity, "colle");
        assertEquals(List.of("Ciaspolata al Colle della Lausa"), titles(activity));
        assertEquals(View.GONE, filtered.emptyView.getVisibility());
        // text() also returns null for hidden views, so this proves that no visible row still
        // shows the earlier result.
        assertNull(text(filtered.hikeList, "Anello del Lago Verde"));
    }

}
