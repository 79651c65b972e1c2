/*
 * Opens FeedbackActivity the way hike 101's detail starts it, then fills in the rating, the
 * comment and a completion date through the real date picker dialog. Submit stays off until the
 * privacy consent is ticked. A successful send finishes with RESULT_OK and leaves a cnt_feedback
 * entry in the user's diary at the server. A refused send keeps the screen open and shows the
 * server's message. openMonth and monthGrid find the picker's page for the current month so the
 * tests can pick days from it.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wpstub.WordPressServer.DiaryEntry;

/** FeedbackActivity opened from the hike detail, and the diary entry it leaves at the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends ExploreTestSupport {

    /**
     * Read once when the class loads, using the picker's own idea of today: UTC midnight in
     * milliseconds, the same kind of value the month grid's cells hold.
     */
    private static final long TODAY = MaterialDatePicker.todayInUtcMilliseconds();

    @Test
    public void feedbackWithRatingDateAndCommentReachesTheDiary() throws Exception {
        FeedbackActivity feedback = openFeedback();
        assertFalse(feedback.submitButton.isEnabled());
        feedback.ratingBar.setRating(4);
        feedback.content.setText("Bel giro, sentiero pulito.");
        GridView month = openMonth(feedback);
        int position = 0;
        // Cells before the first day of the month hold null, so the first non-null cell is day
        // one.
        while (month.getAdapter().getItem(position) == null) {
            position++;
        }
        long firstOfMonth = (Long) month.getAdapter().getItem(position);
        month.performItemClick(month.getChildAt(position), position, 0);
        feedback.datePicker.getDialog().findViewById(R.id.confirm_button).performClick();
        SimpleDateFormat shown = new SimpleDateFormat("dd/MM/yyyy");
        shown.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Formatting in UTC matches the picker's UTC midnights; in a zone west of UTC the same
        // value would print as the day before.
        assertEquals(shown.format(firstOfMonth), feedback.completedDate.getText().toString());

        feedback.privacyPolicy.performClick();
        assertTrue(feedback.submitButton.isEnabled());
        feedback.submitButton.performClick();
        settle();
        assertTrue(feedback.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
        DiaryEntry entry = server.diary(USER).get(0);
        assertEquals("cnt_feedback", entry.type());
        assertEquals(101, entry.postId());
        assertEquals(4, entry.rating());
        assertEquals("Bel giro, sentiero pulito.", entry.content());
        // The server keeps seconds while the picker gives milliseconds, so 86400000 ms is expected
        // back as 86400.
        assertEquals(firstOfMonth / 1000, (long) entry.timestamp());
    }

    @Test
    public void futureDaysAreOffAndSubmitFollowsTheConsent() throws Exception {
        FeedbackActivity feedback = openFeedback();
        GridView month = openMonth(feedback);
        for (int i = 0; i < month.getAdapter().getCount(); i++) {
            Long day = (Long) month.getAdapter().getItem(i);
            if (day != null) {
                // The cell's value serves as the failure message to name the day whose state is
                // wrong; today itself must stay selectable.
                assertEquals(String.valueOf(day), day <= TODAY, month.getChildAt(i).isEnabled());
            }
        }
        feedback.datePicker.dismiss();

        feedback.privacyPolicy.performClick();
        assertTrue(feedback.submitButton.isEnabled());
        feedback.privacyPolicy.performClick();
        assertFalse(feedback.submitButton.isEnabled());
    }

    @Test
    public void refusedFeedbackShowsTheServerMessageAndCanBeSentAgain() throws Exception {
        FeedbackActivity feedback = openFeedback();
        feedback.privacyPolicy.performClick();
        server.setMinimumVersion(99999);
        feedback.submitButton.performClick();
        settle();
        assertFalse(feedback.isFinishing());
        // The error dialog is expected to be the screen's first fragment.
        DialogFragment error = (DialogFragment) feedback.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(text(error.getDialog().getWindow().getDecorView(),
                "Questa versione dell'app non è più supportata: aggiornala per continuare."));
        // After a refusal, Submit is enabled again so the same feedback can be sent once more, and
        // the server has stored nothing.
        assertTrue(feedback.submitButton.isEnabled());
        assertTrue(server.diary(USER).isEmpty());
    }

    /** The hike detail of 101, its feedback button, and the screen that it starts. */
    private FeedbackActivity openFeedback() throws Exception {
        MainActivity main = openMain(new Intent("details").putExtra("id", "101"));
        shown(main).getView().findViewById(R.id.feedback).performClick();
        // getNext consumes the recorded start; the hike id is checked as a long extra even though
        // the detail was opened with a string id.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(101L, request.getLongExtra("hikeId", 0));
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, request).setup().get();
        settle();
        return feedback;
    }

    /** Taps the completion date and returns the picker's page of days of this month. */
    private static GridView openMonth(FeedbackActivity feedback) throws Exception {
        feedback.completedDate.performClick();
        settle();
        return monthGrid(feedback.datePicker.getDialog().getWindow().getDecorView());
    }

    /**
     * The picker can hold grids for neighbouring months too, so only a grid holding TODAY counts;
     * the search goes depth first and returns null if none matches.
     */
    private static GridView monthGrid(View root) {
        if (root instanceof GridView && root.getId() == R.id.month_grid) {
            GridView grid = (GridView) root;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (Long.valueOf(TODAY).equals(grid.getAdapter().getItem(i))) {
                    return grid;
                }
            }
        }
        // The instanceof test in the loop condition stops the descent at leaf views before any
        // cast is made.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            GridView found = monthGrid(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
