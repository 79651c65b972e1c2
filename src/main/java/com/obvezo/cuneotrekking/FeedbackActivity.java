/*
 * Presents a feedback form for one hike, whose id comes from the starting Intent, with a rating
 * bar, a completion date prefilled with today, a privacy-policy checkbox carrying a link, and a
 * submit button. The date field opens a Material date picker that is built here with past-only
 * constraints and kept in a field. Clicks, the picker's confirmation and the checkbox change are
 * handed to listener objects that each receive this activity, whose views and state are public
 * fields. The toolbar's close button leaves with a cancelled result unless the form is marked
 * confirmed.
 */
package com.obvezo.cuneotrekking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.BaseActivity;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import app.listeners.ActionClickListener;
import app.listeners.DateSelectedListener;
import app.listeners.ToggleListener;
import app.listeners.ViewClickListener;

public class FeedbackActivity extends BaseActivity {

    /**
     * Result code reported when the screen is closed from the toolbar; RESULT_CANCELED tells the
     * caller nothing was submitted through that path.
     */
    public static final int defaultResult = RESULT_CANCELED;

    public long hikeId;
    public boolean confirmed = false;

    public RatingBar ratingBar;
    public TextInputEditText completedDate;
    public Button submitButton;

    public TextView content;
    public MaterialCheckBox privacyPolicy;
    public final Calendar calendar = Calendar.getInstance();
    public MaterialDatePicker datePicker;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);

        // getLongExtra yields 0 when the Intent carries no hikeId, so a missing id reaches the
        // rest of the screen as 0.
        hikeId = getIntent().getLongExtra("hikeId", 0);
        ratingBar = findViewById(R.id.rating);
        completedDate = findViewById(R.id.completed_date);
        content = findViewById(R.id.content);
        submitButton = findViewById(R.id.submit);

        // The field shows today as the picker holds it, the UTC midnight of the local day, and is
        // formatted in UTC like the picker's values; the device's time itself, read in UTC, could
        // show the previous or next day near midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String completed = sdf.format(MaterialDatePicker.todayInUtcMilliseconds());
        completedDate.setText(completed);

        CalendarConstraints.Builder calendarConstraintsBuilder = new CalendarConstraints.Builder();
        long today = MaterialDatePicker.todayInUtcMilliseconds();
        // The validator keeps days after today out of the selectable range, so a hike cannot be
        // marked as completed in the future.
        calendarConstraintsBuilder.setValidator(DateValidatorPointBackward.before(today));
        SingleDateSelector dateSelector = new SingleDateSelector();
        Long selection = MaterialDatePicker.todayInUtcMilliseconds();
        // Open at the selected month if it is within the constraints, else at the current month or the first allowed one
        calendarConstraintsBuilder.setOpenAt(selection);
        CalendarConstraints calendarConstraints = calendarConstraintsBuilder.build();
        if (selection != null) {
            dateSelector.setSelection(selection);
        }
        // The picker is made directly rather than through its builder, so every argument it reads
        // must be placed in this Bundle before it is shown; the selector carries today as the
        // initial choice and the constraints carry the validator.
        MaterialDatePicker picker = new MaterialDatePicker<>();
        Bundle args = new Bundle();
        args.putInt("OVERRIDE_THEME_RES_ID", 0);
        args.putParcelable("DATE_SELECTOR_KEY", dateSelector);
        args.putParcelable("CALENDAR_CONSTRAINTS_KEY", calendarConstraints);
        args.putInt("TITLE_TEXT_RES_ID_KEY", R.string.datepicker_title);
        args.putCharSequence("TITLE_TEXT_KEY", null);
        args.putInt("INPUT_MODE_KEY", MaterialDatePicker.INPUT_MODE_CALENDAR);
        args.putInt("POSITIVE_BUTTON_TEXT_RES_ID_KEY", 0);
        args.putCharSequence("POSITIVE_BUTTON_TEXT_KEY", null);
        args.putInt("NEGATIVE_BUTTON_TEXT_RES_ID_KEY", 0);
        args.putCharSequence("NEGATIVE_BUTTON_TEXT_KEY", null);
        picker.setArguments(args);
        datePicker = picker;

        privacyPolicy = findViewById(R.id.privacy_policy);
        // The link movement method makes the anchor inside the checkbox text respond to taps;
        // fromHtml turns the formatted string resource, with the anchor put into its placeholder,
        // into styled text.
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicy.setText(Html.fromHtml(String.format(getString(R.string.sign_up_privacy_policy), "<a href='https://trailguide.example/about/privacy-policy/#app_android'>dell’informativa privacy</a>")));

        submitButton.setOnClickListener(new ActionClickListener(1, this));
        completedDate.setOnClickListener(new ViewClickListener(1, this));
        datePicker.addOnPositiveButtonClickListener(new DateSelectedListener(this));
        privacyPolicy.setOnCheckedChangeListener(new ToggleListener(this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Once confirmed is true the close button is still consumed, since true is returned,
            // but the screen stays open and no result is set.
            if (!confirmed) {
                setResult(defaultResult, new Intent());
                onBackPressed();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
