/*
 * Binds hike cards inside one horizontal row of the explore screen. HomeAdapter creates it, sets
 * its context and listener, enables stable ids and later swaps in the items list. Each holder gets
 * its widgets and the listener once at creation. Each bind loads the image through Glide and fills
 * the stats, labels and badges. A tap reports the hike's identifier, which is also its stable id,
 * to the listener.
 */
package explore;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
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
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import listeners.HikeListListener;

public final class HikeAdapter extends RecyclerView.Adapter
{
	public Context context;

	/**
	 * Elements must be HikeResponse objects, because getItemId and onBindViewHolder cast them
	 * without checking.
	 */
	public List<Object> items;

	public HikeListListener listener;

	@Override
	public final int getItemCount()
	{
		return (items == null ? 0 : items.size());
	}

	@Override
	public final long getItemId(int pos)
	{
		// The hike identifier serves as the stable id, and the holder's click handler reads it
		// back through getItemId.
		return ((HikeResponse)items.get(pos)).getIdentifier();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i)
	{
		HikeViewHolder holder = (HikeViewHolder) vh;
		Log.d("HikeAdapter", "onBindViewHolder(" + holder + ", " + i + ")");
		HikeResponse hike = (HikeResponse) items.get(i);
		RequestManager requestManager = Glide.with(context);
		// load the image as a bitmap
		RequestBuilder<Bitmap> requestBuilder =
			requestManager.asBitmap().load(hike.getImageUrl());
		requestBuilder.into(holder.image);
		// Each field sets its visibility in both branches because holders are reused and would
		// otherwise keep the previous hike's state. A zero stat is hidden with INVISIBLE, which
		// keeps its space in the card.
		if (hike.getAscent() != 0)
		{
			// Italian grouping and decimal marks apply, so an ascent of 1234 shows as "1.234 m".
			String ascent = String.format("%s m", NumberFormat.getInstance(Locale.ITALY).format(hike.getAscent()));
			holder.ascent.setText(ascent);
			holder.ascentContainer.setVisibility(View.VISIBLE);
		}
		else
			holder.ascentContainer.setVisibility(View.INVISIBLE);
		if (hike.getDistance() != 0)
		{
			// A distance of 12.5 shows as "12,5 km", and the default format keeps at most three
			// fraction digits.
			String length = String.format("%s km", NumberFormat.getInstance(Locale.ITALY).format(hike.getDistance()));
			holder.length.setText(length);
			holder.lengthContainer.setVisibility(View.VISIBLE);
		}
		else
			holder.lengthContainer.setVisibility(View.INVISIBLE);
		if (hike.getMaxAltitude() != 0)
		{
			String maxAltitude = String.format("%s m", NumberFormat.getInstance(Locale.ITALY).format(hike.getMaxAltitude()));
			holder.maxAltitude.setText(maxAltitude);
			holder.maxAltitudeContainer.setVisibility(View.VISIBLE);
		}
		else
			holder.maxAltitudeContainer.setVisibility(View.INVISIBLE);
		// A missing area or difficulty label collapses with GONE instead, so it takes no space.
		if (hike.getArea() != null)
		{
			holder.area.setText(hike.getArea());
			holder.area.setVisibility(View.VISIBLE);
		}
		else
			holder.area.setVisibility(View.GONE);
		if (hike.getDifficulty() != null)
		{
			holder.difficulty.setText(hike.getDifficulty());
			holder.difficulty.setVisibility(View.VISIBLE);
		}
		else
			holder.difficulty.setVisibility(View.GONE);
		holder.reservedToSupporter.setVisibility((hike.isReservedToSupporter() ? View.VISIBLE : View.GONE));
		holder.routeTypeIcon.setVisibility((hike.getRouteTypeIcon() != null ? View.VISIBLE : View.GONE));
		// The icon value follows a hex character reference prefix, so the TextView shows the glyph
		// for that code point.
		holder.routeTypeIcon.setText(Html.fromHtml("&#x" + hike.getRouteTypeIcon()));
		holder.text.setText(hike.getTitle());
	}

	@Override
	public final RecyclerView.ViewHolder
	onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.layout_explore_hike, parent, false);
		HikeViewHolder holder = new HikeViewHolder(view);
		holder.image = view.findViewById(R.id.image);
		holder.text = view.findViewById(R.id.text);
		holder.ascentContainer = view.findViewById(R.id.ascent_container);
		holder.ascent = view.findViewById(R.id.ascent);
		holder.lengthContainer = view.findViewById(R.id.length_container);
		holder.length = view.findViewById(R.id.length);
		holder.maxAltitudeContainer = view.findViewById(R.id.max_altitude_container);
		holder.maxAltitude = view.findViewById(R.id.max_altitude);
		holder.area = view.findViewById(R.id.area);
		holder.difficulty = view.findViewById(R.id.difficulty);
		holder.reservedToSupporter = view.findViewById(R.id.reserved_to_supporter);
		holder.routeTypeIcon = view.findViewById(R.id.route_type_icon);
		// Holders copy the listener at creation, so it has to be set before the RecyclerView
		// creates its first holder.
		holder.listener = listener;
		view.setOnClickListener(holder);
		return holder;
	}

	// view holder for a hike card
	public final static class HikeViewHolder
	extends RecyclerView.ViewHolder
	implements View.OnClickListener
	{
		// card widgets, filled in by the adapter
		public ImageView image;
		/**
		 * These are assigned once in onCreateViewHolder, and the constructor leaves every field
		 * null.
		 */
		public TextView text, ascent, length, area, difficulty,
			maxAltitude, reservedToSupporter, routeTypeIcon;
		public ViewGroup ascentContainer, lengthContainer, maxAltitudeContainer;
		public HikeListListener listener;

		public HikeViewHolder(View itemView)
		{
			super(itemView);
		}

		// fired when the user taps on a hike card
		@Override
		public final void onClick(View view)
		{
			// Reports the stable id, the hike id, to the listener on a tap.
			listener.onHikeClick(getItemId());
		}
	}
}
