package explore;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.requests.responses.ActivityResponse;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import listeners.HikeListListener;

/**
 * Horizontal row of activity cards; its stable ids come from parsing each activity id as a long.
 */
public final class ActivityAdapter extends RecyclerView.Adapter
{
	// context used to load images and strings
	public Context context;

	// activities shown in this row
	public List<Object> items;

	// receives clicks on an activity
	public HikeListListener listener;

	@Override
	public final int getItemCount()
	{
		// A null list counts as empty, so the row can be built before its items arrive.
		return (items == null ? 0 : items.size());
	}

	@Override
	public final long getItemId(int pos)
	{
		// Throws NumberFormatException if an activity id is not a decimal number.
		return Long.parseLong(((ActivityResponse)items.get(pos)).getId());
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i)
	{
		ActivityViewHolder holder = (ActivityViewHolder) vh;
		Log.d("ActivityAdapter", "onBindViewHolder(" + holder + ", " + i + ")");
		ActivityResponse activity = (ActivityResponse) items.get(i);
		RequestManager requestManager = Glide.with(context);
		// load the image as a bitmap
		RequestBuilder<Bitmap> requestBuilder =
			requestManager.asBitmap().load(activity.getImageUrl());
		requestBuilder.into(holder.thumbnail);
		holder.title.setText(activity.getTitle());
		// Activities without meta get no date or price.
		holder.date.setVisibility((activity.getMeta() == null ? View.GONE : View.VISIBLE));
		holder.price.setVisibility((activity.getMeta() == null ? View.GONE : View.VISIBLE));
		if (activity.getMeta() != null)
		{
			try
			{
				holder.date.setText(new SimpleDateFormat("dd/MM/yyyy",
					Locale.US).format(activity.getDate()));
			}
			catch (ParseException e)
			{
				e.printStackTrace();
				holder.date.setVisibility(View.GONE);
			}
			// A price of exactly zero shows the free label; any other amount is formatted as euro
			// currency.
			holder.price.setText(activity.getPrice().doubleValue() == 0d
				? context.getString(R.string.explore_free)
				: NumberFormat.getCurrencyInstance(Locale.ITALY).format(activity.getPrice()));
		}
	}

	@Override
	public final RecyclerView.ViewHolder
	onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// create the view holder
		View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.layout_explore_activity, parent, false);
		return new ActivityViewHolder(view, listener);
	}

	public final class ActivityViewHolder
	extends RecyclerView.ViewHolder
	implements View.OnClickListener
	{
		// the activity image and its date, title and price
		public final ImageView thumbnail;
		public final TextView date, title, price;
		public final HikeListListener listener;

		/**
		 * Widgets are looked up once per holder, so the same views are reused across binds.
		 */
		public ActivityViewHolder(View itemView, HikeListListener listener)
		{
			super(itemView);

			// find widgets
			thumbnail = itemView.findViewById(R.id.image);
			date = itemView.findViewById(R.id.date);
			title = itemView.findViewById(R.id.title);
			price = itemView.findViewById(R.id.price);

			// save instance of the click listener
			this.listener = listener;

			// set current instance as the onClick listener of this ActivityViewHolder
			itemView.setOnClickListener(this);
		}

		// fired when this ActivityViewHolder is clicked upon
		@Override
		public final void onClick(View view)
		{
			// The binding adapter position indexes the current items, so the list must not
			// change between bind and click.
			String s = ((ActivityResponse)items.get(getBindingAdapterPosition())).getLink();
			listener.onUrlClick(s);
		}
	}
}
