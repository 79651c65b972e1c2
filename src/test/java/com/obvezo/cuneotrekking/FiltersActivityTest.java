/*
 * Opens FiltersActivity from the main toolbar's filter action, changes its choices, sends the
 * result back to MainActivity by hand, and then reads the titles of the filtered list. The tests
 * cover a single area with an ascent cap, filters stacked on an earlier search, the choice shown
 * again on reopening and cleared by reset, and an area chip whose view is rebound to another area.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FiltersActivity opened from the Explore tab, and the filtered list it leaves behind. */
@RunWith(RobolectricTestRunner.class)
public class FiltersActivityTest extends ExploreTestSupport {

    @Test
    public void chosenAreaAndAscentComeBackAndTheListShowsOnlyMatchingHikes() throws Exception {
        MainActivity main = openMain(new Intent());
        FiltersActivity filters = openFilters(main);
        assertNotNull(text(filters.findViewById(R.id.filter_areas), "Valle Grana"));
        assertNotNull(text(filters.findViewById(R.id.filter_difficulties), "EE"));
        assertNotNull(text(filters.findViewById(R.id.filter_pois), "Rifugio"));
        // Both slider ranges are checked before any change; reset later brings the ascent slider
        // back to exactly 0 to 1600.
        assertEquals(1600f, filters.ascentSlider.getValueTo(), 0f);
        assertEquals(2700f, filters.maxAltitudeSlider.getValueTo(), 0f);

        tap(text(filters.findViewById(R.id.filter_areas), "Valle Gesso"));
        filters.ascentSlider.setValues(0f, 1000f);
        // The label groups thousands with a dot, so 1000 reads as 1.000.
        assertEquals("0 m - 1.000 m", filters.ascentLabel.getText().toString());
        submit(main, filters);

        assertEquals(R.id.navigation_filtered, nav(main).getCurrentDestination().getId());
        // Only one hike lies in Valle Gesso with an ascent of at most 1000 m.
        assertEquals(List.of("Anello del Lago Verde"), titles(main));
    }

    @Test
    public void filtersKeepTheSearchAndReopenWithTheChoiceThatResetClears() throws Exception {
        MainActivity main = openMain(new Intent());
        search(main, "lago");
        assertEquals(List.of("Lago Nero di Valscura", "Anello del Lago Verde"), titles(main));

        FiltersActivity filters = openFilters(main);
        tap(text(filters.findViewById(R.id.filter_areas), "Valle Gesso"));
        ((CompoundButton) filters.findViewById(R.id.circular)).setChecked(true);
        submit(main, filters);
        // The filters narrow the lago search instead of replacing it.
        assertEquals(List.of("Anello del Lago Verde"), titles(main));

        filters = openFilters(main);
        assertTrue(((Chip) text(filters.findViewById(R.id.filter_areas), "Valle Gesso")).isChecked());
        assertEquals(R.id.circular, filters.circularGroup.getCheckedChipId());
        // Reset clears the area and ring choices and returns the ascent slider to its full range,
        // while the search still applies, as the submit below shows.
        shadowOf(filters).clickMenuItem(R.id.action_reset);
        settle();
        assertFalse(((Chip) text(filters.findViewById(R.id.filter_areas), "Valle Gesso")).isChecked());
        assertEquals(R.id.all_circular, filters.circularGroup.getCheckedChipId());
        assertEquals(List.of(0f, 1600f), filters.ascentSlider.getValues());
        submit(main, filters);
        assertEquals(List.of("Lago Nero di Valscura", "Anello del Lago Verde"), titles(main));
    }

    @Test
    public void aChipBoundAgainForAnotherAreaKeepsTheChoice() throws Exception {
        FiltersActivity filters = openFilters(openMain(new Intent()));
        RecyclerView areas = filters.findViewById(R.id.filter_areas);
        TextView gesso = text(areas, "Valle Gesso");
        tap(gesso);
        // A copy is taken because the adapter's own selection is compared after the rebind;
        // comparing the selection with itself would always pass.
        List<Long> chosen = List.copyOf(filters.areasAdapter.selectedIds);
        // the list recycles the chosen chip's view for the unchosen first area
        filters.areasAdapter.bindViewHolder(areas.getChildViewHolder(gesso), 0);
        assertEquals("Valle Stura", gesso.getText().toString());
        // Rebinding the view to Valle Stura must leave the selected ids as the tap left them.
        assertEquals(chosen, filters.areasAdapter.selectedIds);
    }

    /** Taps the filter action of the shown list and starts the screen it asks for. */
    private static FiltersActivity openFilters(MainActivity main) throws Exception {
        main.toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        // peek leaves the start recorded, so submit can later take the same intent and pass it to
        // receiveResult, which matches the result to that request.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(FiltersActivity.class.getName(), request.getComponent().getClassName());
        FiltersActivity filters = Robolectric.buildActivity(FiltersActivity.class, request).setup().get();
        settle();
        return filters;
    }

    /** Taps Submit and hands the screen's result back to the list that asked for it. */
    private static void submit(MainActivity main, FiltersActivity filters) throws Exception {
        filters.submitButton.performClick();
        assertTrue(filters.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());
        // This consumes the start that openFilters only peeked at, so the next openFilters sees
        // the newer one.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        settle();
    }
}
