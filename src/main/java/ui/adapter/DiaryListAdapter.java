/*
 * Pages diary entries into rows showing date, title, altitude, type, rating or feedback button and
 * content, hiding the parts an entry lacks. onCreateViewHolder looks each row view up once, hands
 * the holder the current listener and makes the holder handle both buttons' clicks. DIFF_CALLBACK
 * matches entries by id and compares contents with equals.
 */
package ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.paging.PagedListAdapter;

import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.models.DiaryItem;

import listeners.DiaryItemListener;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public final class DiaryListAdapter extends PagedListAdapter<DiaryItem, RecyclerView.ViewHolder> {

    /**
     * Must be set before rows are created, since each holder copies it at creation and keeps that
     * copy.
     */
    public DiaryItemListener listener;

    public DiaryListAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiaryViewHolder viewHolder = (DiaryViewHolder) holder;
        DiaryItem item = getItem(position);
        // A null item (a page not loaded yet) hides the row, so it shows nothing of the entry it
        // was last bound to and its buttons take no taps.
        viewHolder.itemView.setVisibility(item != null ? View.VISIBLE : View.INVISIBLE);
        if (item != null) {
            // Kept for the holder's click handler, which sends this entry on.
            viewHolder.item = item;
            String dateFormat = "dd/MM/yyyy";
            // Check-in comments add hours and minutes to the date pattern.
            if (Objects.equals(item.getCommentType(), "cnt_checkin"))
                dateFormat = "dd/MM/yyyy HH:mm";

            String date = item.getDate(dateFormat);
            viewHolder.dateView.setText(date);
            viewHolder.titleView.setText(item.getTitle());
            int altitude = item.getAltitude();
            String type = item.getType();
            // Italian grouping uses a dot, so an altitude of 2350 reads "2.350 m".
            String altitudeText = String.format("%s m", NumberFormat.getInstance(Locale.ITALY).format(altitude));
            viewHolder.altitudeView.setText(altitudeText);
            // Zero altitude hides the figure; the separator shows only when both altitude and type
            // are shown.
            viewHolder.altitudeView.setVisibility(altitude != 0 ? View.VISIBLE : View.GONE);
            viewHolder.separatorView.setVisibility(altitude != 0 && type != null ? View.VISIBLE : View.GONE);
            viewHolder.typeView.setText(type);
            viewHolder.typeView.setVisibility(type != null ? View.VISIBLE : View.GONE);
            // A rated entry shows its rating and edit button, an unrated one only the feedback
            // button.
            viewHolder.editButton.setVisibility(item.isRated() ? View.VISIBLE : View.GONE);
            viewHolder.feedbackButton.setVisibility(item.isRated() ? View.GONE : View.VISIBLE);
            viewHolder.ratingBar.setRating(item.getRating());
            viewHolder.ratingBar.setVisibility(item.isRated() ? View.VISIBLE : View.GONE);
            viewHolder.contentView.setText(item.getContent());
            // Content must not be null here; empty content hides the view.
            viewHolder.contentView.setVisibility(!item.getContent().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_diary_list_item, parent, false);
        DiaryViewHolder holder = new DiaryViewHolder(itemView);
        holder.dateView = itemView.findViewById(R.id.date);
        holder.titleView = itemView.findViewById(R.id.title);
        holder.altitudeView = itemView.findViewById(R.id.altitude);
        holder.separatorView = itemView.findViewById(R.id.separator);
        holder.typeView = itemView.findViewById(R.id.type);
        holder.editButton = itemView.findViewById(R.id.edit);
        holder.feedbackButton = itemView.findViewById(R.id.feedback);
        holder.ratingBar = itemView.findViewById(R.id.rating);
        holder.contentView = itemView.findViewById(R.id.content);
        holder.listener = listener;
        // Both buttons share one handler, so edit and feedback open the same screen with the
        // entry.
        holder.editButton.setOnClickListener(holder);
        holder.feedbackButton.setOnClickListener(holder);
        return holder;
    }

    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return ((DiaryItem) oldItem).getId() == ((DiaryItem) newItem).getId();
        }
    };
}
