/*
 * Holds the views of one diary row plus the entry bound last, and on a tap of either button opens
 * DiaryItemActivity with that entry through the hosting fragment's launcher.
 */
package ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvezo.cuneotrekking.DiaryItemActivity;
import com.obvezo.cuneotrekking.models.DiaryItem;

import app.ui.fragments.DiaryItemsFragment;

import listeners.DiaryItemListener;

public final class DiaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView dateView;
    public TextView titleView;
    public TextView altitudeView;
    public TextView separatorView;
    public TextView typeView;
    public Button editButton;
    public Button feedbackButton;
    public RatingBar ratingBar;
    public TextView contentView;

    /**
     * Set by the adapter when the holder is created.
     */
    public DiaryItemListener listener;
    /**
     * Stays the last non-null entry, even while the row is hidden for an unloaded page.
     */
    public DiaryItem item;

    @Override
    public final void onClick(View view) {
        // The listener must be a DiaryItemsFragment, or this cast throws.
        DiaryItemsFragment fragment = (DiaryItemsFragment) listener;
        Intent intent = new Intent(fragment.requireContext(), DiaryItemActivity.class);
        // The entry must be Parcelable or Serializable for this extra to accept it.
        intent.putExtra("diaryItem", item);
        fragment.diaryItemLauncher.launch(intent);
    }

    public DiaryViewHolder(View view) {
        super(view);
    }
}
