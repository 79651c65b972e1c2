package com.obvezo.cuneotrekking;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.obvezo.cuneotrekking.models.DiaryItem;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.BaseActivity;

/**
 * Edits one diary item, given as the extra "diaryItem": its rating and its comment. Save sends it
 * with PUT wp-json/cnt/v1/diary/items/; once the server has updated it, the edited item goes back
 * as the result (RESULT_OK, extra "diaryItem") and the diary merges it into its row.
 */
public class DiaryItemActivity extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    public DiaryItem item;
    public RatingBar ratingBar;
    public TextInputEditText contentInput;
    public Button saveButton;
    /**
     * Set while the update is on its way, so that neither a second tap nor the close button acts.
     */
    public boolean saving = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_item);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);

        item = getIntent().getParcelableExtra("diaryItem");

        TextView dateView = findViewById(R.id.date);
        TextView titleView = findViewById(R.id.title);
        ratingBar = findViewById(R.id.rating);
        contentInput = findViewById(R.id.content);
        saveButton = findViewById(R.id.save);

        // Same date format as the diary list: check-ins also show the time.
        dateView.setText(item.getDate(Objects.equals(item.getCommentType(), "cnt_checkin") ? "dd/MM/yyyy HH:mm" : "dd/MM/yyyy"));
        titleView.setText(item.getTitle());
        ratingBar.setRating(item.getRating());
        contentInput.setText(item.getContent());

        // A rating is required: a diary item without one shows no rating in the list.
        saveButton.setEnabled(item.isRated());
        ratingBar.setOnRatingBarChangeListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public final void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        saveButton.setEnabled(!saving && rating >= 1);
    }

    @Override
    public final void onClick(View view) {
        if (saving) {
            return;
        }
        saving = true;
        saveButton.setEnabled(false);
        item.setRating((int) ratingBar.getRating());
        item.setContent(contentInput.getText() == null ? "" : contentInput.getText().toString().trim());
        ArrayList<DiaryItem> items = new ArrayList<>();
        items.add(item);
        MainApplication.api.updateDiaryItems(items).enqueue(new DiaryItemSaveCallback(this));
    }

    /**
     * The server has stored the edit: the item goes back to the diary.
     */
    public final void onSaved() {
        Intent data = new Intent();
        data.putExtra("diaryItem", item);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The edit was not stored: the form stays, so the user can try again.
     */
    public final void onSaveFailed() {
        saving = false;
        saveButton.setEnabled(ratingBar.getRating() >= 1);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            if (!saving) {
                setResult(RESULT_CANCELED);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
