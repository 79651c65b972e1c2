package app.listeners;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.obvezo.cuneotrekking.FeedbackActivity;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The date chosen in the feedback's picker (a UTC midnight) becomes the completion date, shown
 * as dd/MM/yyyy in UTC like the picker.
 */
public final class DateSelectedListener implements MaterialPickerOnPositiveButtonClickListener<Long> {

    public final FeedbackActivity activity;

    public DateSelectedListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositiveButtonClick(Long selection) {
        // A null selection leaves the calendar and the shown date as they were.
        if (selection == null) {
            return;
        }
        activity.calendar.setTimeInMillis(selection);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // The picker's value is a UTC midnight. Formatting it in UTC keeps it on its own day,
        // where a zone west of UTC would show the day before.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        activity.completedDate.setText(sdf.format(activity.calendar.getTime()));
    }
}
