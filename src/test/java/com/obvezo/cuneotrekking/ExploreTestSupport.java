package com.obvezo.cuneotrekking;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;
import com.obvezo.cuneotrekking.ui.main.FilteredFragment;

import java.util.ArrayList;
import java.util.List;


/**
 * MainActivity as a logged-in user sees it, and the few ways a user reaches into its screens.
 */
public abstract class ExploreTestSupport extends ScreenTestSupport {

    /**
     * The controller belongs to the nav host view, so this only works once the activity's layout
     * is set.
     */
    protected static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    /** The fragment the navigation graph shows. */
    protected static Fragment shown(MainActivity activity) {
        // Navigation makes the current destination the primary navigation fragment of the host's
        // child manager. The host's own manager only knows the host itself.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The shown TextView under root showing this text (surrounding blanks aside), or null. */
    protected static TextView text(View root, String text) {
        // A view that isn't VISIBLE hides its whole subtree, so text under an invisible or gone
        // parent is never found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact and case-sensitive once blanks at both ends are trimmed.
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first matching view in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the query in the toolbar's search box and submits it. */
    protected static void search(MainActivity activity, String query) throws Exception {
        MenuItem item = activity.toolbar.getMenu().findItem(R.id.action_search);
        // Expanded first, as the user's tap on the search icon would, so the query lands in an
        // open search box.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, true);
        // Lets the submitted query's work finish before the caller reads the list.
        settle();
    }

    /** The titles in the shown filtered list. */
    protected static List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        // Fails with a ClassCastException unless the filtered list is the shown destination.
        for (Object hike : ((FilteredFragment) shown(activity)).adapter.getCurrentList()) {
            titles.add(((HikeResponse) hike).getTitle());
        }
        return titles;
    }

    /** Taps the view, or the nearest clickable view holding it, as a finger would. */
    protected static void tap(View view) {
        // Climbs parent by parent, so the view must have a clickable ancestor for the loop to
        // stop.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
