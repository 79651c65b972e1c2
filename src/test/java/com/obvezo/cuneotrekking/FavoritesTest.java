/*
 * Checks the Favorites tab against bookmarks made at the server through the app's API. One test
 * waits for the rows, swipes one away and confirms the server dropped it, then opens the other's
 * detail. The other test starts with the empty notice, whose button reloads the list after a
 * bookmark appears.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Favorites tab. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends ScreenTestSupport {

    @Test
    public void favoritesListTheBookmarksASwipeRemovesOneAndATapOpensTheOther() throws Exception {
        MainActivity main = openMain(null);
        MainApplication.api.addBookmark(101).execute();
        MainApplication.api.addBookmark(103).execute();
        selectTab(main, R.id.navigation_favorite);
        RecyclerView list = main.findViewById(R.id.hike_list);
        await(() -> list.getAdapter().getItemCount() == 2 && row(list, "Anello del Lago Verde") != null
                && row(list, "Punta dell'Aquila") != null);

        swipeLeft(row(list, "Anello del Lago Verde"));
        await(() -> list.getAdapter().getItemCount() == 1);
        // A swipe must reach the server, not just the list: only 103 remains among the user's
        // bookmarks.
        assertEquals(Arrays.asList(103L), server.bookmarks(USER));

        row(list, "Punta dell'Aquila").performClick();
        settle();
        assertEquals(R.id.fragment_favorite_detail,
                Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertNotNull(shown(main.findViewById(R.id.title), "Punta dell'Aquila"));
    }

    @Test
    public void noBookmarksShowTheEmptyNoticeWhoseButtonReloads() throws Exception {
        MainActivity main = openMain(null);
        selectTab(main, R.id.navigation_favorite);
        RecyclerView list = main.findViewById(R.id.hike_list);
        await(() -> main.findViewById(R.id.empty).isShown());
        assertEquals(0, list.getAdapter().getItemCount());

        // The bookmark exists only at the server, so the row can appear only through the reload
        // that the update button starts.
        MainApplication.api.addBookmark(102).execute();
        main.findViewById(R.id.update).performClick();
        await(() -> row(list, "Sentiero dei Ciclamini") != null && !main.findViewById(R.id.empty).isShown());
    }
}
