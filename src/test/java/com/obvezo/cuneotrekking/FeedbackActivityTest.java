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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wpstub.WordPressServer.DiaryEntry;

/** J10: FeedbackActivity opened from the hike detail, and the diary entry it leaves at the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends ExploreTestSupport {

    @Test
    public void feedbackWithRatingDateAndCommentReachesTheDiary() throws Exception {
        FeedbackActivity feedback = openFeedback();
        assertFalse(feedback.submitButton.isEnabled());
        feedback.ratingBar.setRating(4);
        feedback.content.setText("Bel giro, sentiero pulito.");
        long firstOfMonth = firstOfThisMonth();
        pickDate(feedback, firstOfMonth);
        SimpleDateFormat shown = new SimpleDateFormat("dd/MM/yyyy");
        shown.setTimeZone(TimeZone.getTimeZone("UTC"));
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
        assertEquals(firstOfMonth / 1000, (long) entry.timestamp());
    }

    @Test
    public void futureDaysAreOffAndSubmitFollowsTheConsent() throws Exception {
        FeedbackActivity feedback = openFeedback();
        feedback.completedDate.performClick();
        settle();
        long today = com.google.android.material.datepicker.MaterialDatePicker.todayInUtcMilliseconds();
        GridView month = monthGrid(feedback.datePicker.getDialog().getWindow().getDecorView(), firstOfThisMonth());
        for (int i = 0; i < month.getAdapter().getCount(); i++) {
            Object date = month.getAdapter().getItem(i);
            if (date != null) {
                assertEquals(String.valueOf(date), (Long) date <= today, month.getChildAt(i).isEnabled());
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
        DialogFragment error = (DialogFragment) feedback.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(text(error.getDialog().getWindow().getDecorView(),
                "Questa versione dell'app non è più supportata: aggiornala per continuare."));
        assertTrue(feedback.submitButton.isEnabled());
        assertTrue(server.diary(USER).isEmpty());
    }

    /** The hike detail of 101, its feedback button, and the screen that it starts. */
    private FeedbackActivity openFeedback() throws Exception {
        MainActivity main = startMain(new Intent("details").putExtra("id", "101"));
        shown(main).getView().findViewById(R.id.feedback).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(101L, request.getLongExtra("hikeId", 0));
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, request).setup().get();
        settle();
        return feedback;
    }

    /** Opens the completion date's picker, taps the day and confirms. */
    private static void pickDate(FeedbackActivity feedback, long date) throws Exception {
        feedback.completedDate.performClick();
        settle();
        View picker = feedback.datePicker.getDialog().getWindow().getDecorView();
        GridView month = monthGrid(picker, date);
        for (int i = 0; i < month.getAdapter().getCount(); i++) {
            if (Long.valueOf(date).equals(month.getAdapter().getItem(i))) {
                month.performItemClick(month.getChildAt(i), i, month.getAdapter().getItemId(i));
            }
        }
        picker.findViewById(R.id.confirm_button).performClick();
        settle();
    }

    /** The calendar page of the picker that holds the given day. */
    private static GridView monthGrid(View root, long date) {
        if (root instanceof GridView && root.getId() == R.id.month_grid) {
            GridView grid = (GridView) root;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (Long.valueOf(date).equals(grid.getAdapter().getItem(i))) {
                    return grid;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                GridView found = monthGrid(((ViewGroup) root).getChildAt(i), date);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static long firstOfThisMonth() {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.setTimeInMillis(com.google.android.material.datepicker.MaterialDatePicker.todayInUtcMilliseconds());
        day.set(Calendar.DAY_OF_MONTH, 1);
        return day.getTimeInMillis();
    }
}
