/*
 * Robolectric tests that open MainActivity with a "details" intent for a hike id and check the
 * hike detail screen against the test server's data. Each test goes through openDetail, which
 * asserts that navigation landed on the detail destination, then acts on the toolbar menu or the
 * fragment's buttons. A call to settle() comes after each action and before the assertions on
 * server state, started activities, services or dialogs. The server and USER are inherited from
 * ExploreTestSupport and shared by every test here.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.obvezo.cuneotrekking.ui.main.HikeDetailFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** HikeDetailFragment in MainActivity, opened for a hike id. */
@RunWith(RobolectricTestRunner.class)
public class HikeDetailTest extends ExploreTestSupport {

    @Test
    public void detailShowsTheHikeAndTheBookmarkReachesTheServer() throws Exception {
        // Hike 103 has an alert, a difficulty and equipment, so one screen covers every text block
        // the detail fills.
        MainActivity main = openDetail(103);
        View detail = shown(main).getView();
        assertNotNull(text(detail, "Punta dell'Aquila"));
        assertNotNull(text(detail, "Strada di accesso chiusa per frana fino al 30 giugno."));
        // Numbers appear with a dot grouping thousands and a comma before decimals, so "1.450 m"
        // and "16,8 km" must match exactly.
        assertNotNull(text(detail, "1.450 m"));
        assertNotNull(text(detail, "16,8 km"));
        assertNotNull(text(detail, "EE"));
        assertNotNull(text(detail, "ramponi"));
        // The point-of-interest field carries the hike's title.
        assertEquals("Punta dell'Aquila",
                ((HikeDetailFragment) shown(main)).pointOfInterestView.getText().toString());

        Menu menu = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        // The first press turns the bookmark on, and settle() lets the request reach the server
        // before its bookmark list is read.
        assertTrue(menu.performIdentifierAction(R.id.action_favorite, 0));
        settle();
        assertEquals(List.of(103L), server.bookmarks(USER));
        assertTrue(menu.findItem(R.id.action_favorite).isChecked());
        // A second press on the same item turns it off, which empties the server's list and
        // unchecks the item.
        assertTrue(menu.performIdentifierAction(R.id.action_favorite, 0));
        settle();
        assertEquals(List.of(), server.bookmarks(USER));
        assertFalse(menu.findItem(R.id.action_favorite).isChecked());
    }

    @Test
    public void shareBrowserAndDifficultyReachTheirTargets() throws Exception {
        MainActivity main = openDetail(101);
        View detail = shown(main).getView();
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        // Share goes through a chooser, so the real send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the title, a blank line, then the hike's public link.
        assertEquals("Anello del Lago Verde\n\nhttp://localhost:8089/escursioni/anello-lago-verde/",
                share.getStringExtra(Intent.EXTRA_TEXT));

        detail.findViewById(R.id.browser).performClick();
        settle();
        String signedIn = shadowOf(main).getNextStartedActivity().getDataString();
        // The browser button opens a login link that carries a key, not the hike link itself.
        assertTrue(signedIn, signedIn.startsWith("http://localhost:8089/cnt-auth/?key="));
        HttpURLConnection page = (HttpURLConnection) new URL(signedIn).openConnection();
        // Redirects must not be followed, or the Location header would belong to the final page
        // and not to the signed link's response.
        page.setInstanceFollowRedirects(false);
        assertEquals("http://localhost:8089/escursioni/anello-lago-verde/", page.getHeaderField("Location"));

        detail.findViewById(R.id.difficulty).performClick();
        settle();
        // The difficulty dialog is read from the latest dialog's window, since it is not part of
        // the fragment's view.
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(text(info, "E"));
        assertNotNull(text(info, "Escursionistico: sentieri di montagna, serve allenamento e calzature adatte."));
    }

    @Test
    public void unknownHikeShowsTheServerMessageAndItsActionsDoNothing() throws Exception {
        // Hike 101 is opened first, so the check below that its title is absent shows that an
        // earlier hike's content does not carry over.
        openDetail(101);
        MainActivity main = openDetail(999);
        // For id 999 the server's own error message is displayed.
        assertNotNull(text(main.getWindow().getDecorView(), "ID articolo non valido."));
        assertNull(text(main.getWindow().getDecorView(), "Anello del Lago Verde"));
        HikeDetailFragment detail = (HikeDetailFragment) shown(main);
        // Activities started earlier are cleared so only starts caused by the clicks below are
        // counted.
        shadowOf(main).clearNextStartedActivities();
        for (View action : new View[] {detail.mapButton, detail.downloadButton, detail.directionButton,
                detail.difficultyView, detail.browserButton}) {
            action.performClick();
        }
        settle();
        // With no hike loaded, none of the five actions may open a dialog, an activity or a
        // service.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(main).getNextStartedService());
    }

    @Test
    public void supporterOnlyActionsOpenOnlyForASupporter() throws Exception {
        MainActivity main = openDetail(103);
        HikeDetailFragment detail = (HikeDetailFragment) shown(main);
        // A user who is not a supporter gets an offer dialog instead of a download.
        detail.downloadButton.performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(text(offer.getWindow().getDecorView(), main.getString(R.string.supporter_download_map)));
        assertNull(shadowOf(main).getNextStartedService());
        // Accepting the offer opens the site's auth page in the browser.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("http://localhost:8089/cnt-auth/"));

        // After the server marks USER as a supporter, the detail is opened again so the fragment
        // reads the new status.
        server.makeSupporter(USER);
        main = openDetail(103);
        ((HikeDetailFragment) shown(main)).downloadButton.performClick();
        // A supporter's download starts RestService with the offline download action.
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals("com.obvezo.cuneotrekking.DOWNLOAD_OFFLINE", download.getAction());
        assertEquals(RestService.class.getName(), download.getComponent().getClassName());

        // An activity that accepts https view links is registered, so a handler for the directions
        // link exists.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "Maps");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter viewLinks = new IntentFilter(Intent.ACTION_VIEW);
        viewLinks.addCategory(Intent.CATEGORY_DEFAULT);
        viewLinks.addDataScheme("https");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(maps, viewLinks);
        ((HikeDetailFragment) shown(main)).directionButton.performClick();
        // The destination uses the hike's coordinates with six decimals each.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=44.355000,7.215000",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** MainActivity opened by a link to the hike (the "details" action), as StartActivity routes it. */
    private MainActivity openDetail(long id) throws Exception {
        // The id goes in as a string extra, the way a link carries it.
        MainActivity main = openMain(new Intent("details").putExtra("id", String.valueOf(id)));
        assertEquals(R.id.fragment_hike_detail, nav(main).getCurrentDestination().getId());
        return main;
    }
}
