package com.obvezo.cuneotrekking;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.hike.Checkin;
import app.ui.BaseActivity;
import tracking.PoiTracker;

/**
 * Check-in at a reached point of interest (extra "checkin", opened by CheckinLaunchTask): a rating
 * and a comment complete the stored check-in, which is saved and handed back as the result.
 * PoiReachedActivity's result callback then has it sent to the diary (TaskRunnable kind 4).
 */
public class CheckinActivity extends BaseActivity {

    public Checkin checkin;
    public TextView poiTitleView;
    public RatingBar ratingBar;
    public EditText contentView;
    public Button submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.checkin_title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);

        checkin = getIntent().getParcelableExtra("checkin");
        if (checkin == null) {
            finish();
            return;
        }

        poiTitleView = findViewById(R.id.poi_title);
        ratingBar = findViewById(R.id.rating);
        contentView = findViewById(R.id.content);
        submitButton = findViewById(R.id.submit);

        poiTitleView.setText(checkin.poiTitle);
        submitButton.setOnClickListener(view -> submit());
    }

    /**
     * The check-in takes the rating, the comment and the time, and is stored on the POI tracker's
     * executor before it goes back to the caller.
     */
    public final void submit() {
        submitButton.setEnabled(false);
        checkin.rating = (int) ratingBar.getRating();
        checkin.content = contentView.getText().toString().trim();
        checkin.timestamp = System.currentTimeMillis();

        final PoiTracker tracker = PoiTracker.getInstance(this);
        tracker.executor.execute(() -> {
            tracker.saveCheckin(checkin);
            runOnUiThread(() -> {
                Intent data = new Intent();
                data.putExtra("checkin", checkin);
                setResult(RESULT_OK, data);
                finish();
            });
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
