/*
 * Drives the vertical list of explore rows, where each row is a HomeResponse shown with its own
 * horizontal RecyclerView. An AsyncListDiffer holds the row list and pushes diffs to this adapter,
 * and the view type picks an ActivityAdapter or a HikeAdapter for the inner list. Binding a row
 * with no responses marks it loading, starts the shimmer and enqueues a request. Its
 * ActivityRowCallback or HikeRowCallback stores the results and calls notifyItemChanged, so the
 * next bind fills the inner adapter. The loading flag lives on the HomeResponse, which keeps
 * rebinds from sending duplicate requests.
 */
package explore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.obvezo.cuneotrekking.MainApplication;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import app.hikes.TrekkingApi;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;

import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.requests.responses.HomeResponse;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

import listeners.HikeListListener;

public final class HomeAdapter extends RecyclerView.Adapter
{
	/**
	 * Rows count as the same item when their identifiers match, and their contents are compared
	 * with HomeResponse.equals.
	 */
	public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback()
	{
		@Override
		public final boolean
		areContentsTheSame(Object oldItem, Object newItem)
		{
			return oldItem.equals(newItem);
		}

		@Override
		public final boolean
		areItemsTheSame(Object oldItem, Object newItem)
		{
			return ((HomeResponse)oldItem).getIdentifier() 
				== ((HomeResponse)newItem).getIdentifier();
		}
	};

	public final Context context;
	public final HikeListListener listener;
	public final TrekkingApi apiService;
	public final AsyncListDiffer<HomeResponse> differ;

	public HomeAdapter(Context context, HikeListListener listener)
	{
		differ = new AsyncListDiffer<HomeResponse>(this, DIFF_CALLBACK);
		this.context = context;
		this.listener = listener;
		apiService = MainApplication.api;
		// Stable ids must be enabled before the adapter gets observers, which is why this happens
		// in the constructor. The ids come from the row identifiers.
		setHasStableIds(true);
	}

	@Override
	public final int getItemCount()
	{
		return differ.getCurrentList().size();
	}

	@Override
	public final long getItemId(int pos)
	{
		return differ.getCurrentList().get(pos).getIdentifier();
	}

	/**
	 * Type 1 is used for "activity" rows and type 2 for all others. onCreateViewHolder relies on
	 * these values to choose the inner adapter, so holders are pooled per row kind.
	 */
	@Override
	public final int getItemViewType(int position)
	{
		// if this row does not contain activities, then use hikes
		return (differ.getCurrentList().get(position).getType().equals("activity")
			? 1 : 2);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i)
	{
		RowViewHolder holder = (RowViewHolder) vh;
		Log.d("HomeAdapter", "onBindViewHolder(" + holder + ", " + i + ")");
		HomeResponse response = differ.getCurrentList().get(i);
		List responses = response.getResponses();

		// Only activity rows set a background, and hike holders need no reset because holders are
		// pooled by view type.
		if (response.getType().equals("activity"))
			holder.container.setBackgroundColor(context.getColor(R.color.colorActivityBackground));

		holder.title.setText(response.getName());

		if (responses != null)
		{
			setLoading(holder, false);

			// The cast matches because the view type already chose the inner adapter for this row
			// type.
			if (response.getType().equals("activity"))
			{
				ActivityAdapter adapter = (ActivityAdapter)holder.list.getAdapter();
				adapter.items = responses;
				adapter.notifyDataSetChanged();
			}
			else
			{
				HikeAdapter adapter = (HikeAdapter)holder.list.getAdapter();
				adapter.items = responses;
				adapter.notifyDataSetChanged();
			}

			// An empty result hides the inner list and shows the empty message, which is worded
			// differently for geolocation rows.
			holder.list.setVisibility((responses.size() != 0 ? View.VISIBLE : View.GONE));
			holder.empty.setVisibility((responses.size() != 0 ? View.GONE : View.VISIBLE));

			if (response.isGeolocation())
				holder.emptyTitle.setText(R.string.explore_empty_row_geolocation);
			else
				holder.emptyTitle.setText(R.string.explore_empty_row);
		}
		else if (!response.isLoading())
		{
			Log.d("HomeAdapter", "loading...");

			// The flag is set on the row data before the request, so a rebind while the request is
			// in flight takes neither branch.
			response.setLoading(true);
			setLoading(holder, true);

			HttpUrl.Builder urlBuilder = HttpUrl
				.parse(response.getLink())
				.newBuilder();

			// Both kinds of request ask for embedded featured media and terms in the compact embed
			// context.
			urlBuilder.addQueryParameter("_embed", "wp:featuredmedia,wp:term");
			urlBuilder.addQueryParameter("context", "embed");

			final Call call;
			final Callback callback;

			if (response.getType().equals("activity"))
			{
				String url = urlBuilder.build().toString();
				// When the API yields no call, the method returns without enqueuing anything.
				if ((call = apiService.getActivitiesByUrl(url)) == null)
					return;

				// The callback keeps the adapter position and holder from this bind so it can
				// refresh the same row when the reply arrives.
				callback = new ActivityRowCallback(this, response, i, holder);
			}
			else
			{
				// rows flagged for geolocation send the device position
				// as query parameters
				if (response.isGeolocation() && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
				{
					// get the last location known to the network provider
					LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
					Location lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

					if (lastLocation != null)
					{
						urlBuilder.addQueryParameter("latitude", String.valueOf(lastLocation.getLatitude()));
						urlBuilder.addQueryParameter("longitude", String.valueOf(lastLocation.getLongitude()));
					}
				}

				String url = urlBuilder.build().toString();
				if ((call = apiService.getHikesByUrl(url)) == null)
					return;

				callback = new HikeRowCallback(this, response, i, holder);
			}

			call.enqueue(callback);
		}
	}

	@Override
	public final RecyclerView.ViewHolder
	onCreateViewHolder(ViewGroup parent, int viewType)
	{
		Log.d("HomeAdapter", "onCreateViewHolder(" + parent + ", " + viewType + ")");
		View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.layout_explore_list, parent, false);
		RowViewHolder holder = new RowViewHolder(view);
		holder.container = view.findViewById(R.id.container);
		holder.title = view.findViewById(R.id.row_title);
		holder.list = view.findViewById(R.id.row_list);
		holder.empty = view.findViewById(R.id.empty);
		holder.emptyTitle = view.findViewById(R.id.empty_title);
		holder.loading = view.findViewById(R.id.loading);
		RecyclerView.Adapter rowAdapter;
		RecyclerView list = holder.list;
		// Inner lists scroll horizontally. The inner adapter is chosen once per holder from the
		// view type, and only its items change on later binds.
		list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		if (viewType == 1)
		{
			ActivityAdapter adapter = new ActivityAdapter();
			adapter.context = context;
			adapter.listener = listener;
			adapter.setHasStableIds(true);
			rowAdapter = adapter;
		}
		else
		{
			HikeAdapter adapter = new HikeAdapter();
			adapter.context = context;
			adapter.listener = listener;
			adapter.setHasStableIds(true);
			rowAdapter = adapter;
		}
		list.setAdapter(rowAdapter);
		list.setHasFixedSize(true);
		return holder;
	}

	@Override
	public final void
	onViewRecycled(RecyclerView.ViewHolder rvViewHolder)
	{
		RowViewHolder holder = (RowViewHolder) rvViewHolder;
		// Hiding both views keeps a reused holder from showing the previous row's content before
		// its next bind sets visibility again.
		holder.list.setVisibility(View.GONE);
		holder.empty.setVisibility(View.GONE);
	}

	public static void
	setLoading(RowViewHolder holder, boolean loading)
	{
		if (loading)
			holder.loading.startShimmer();
		else
			holder.loading.stopShimmer();

		holder.loading.setVisibility((loading ? View.VISIBLE : View.GONE));
		// The empty view is left alone here, and the caller sets it once the result size is known.
		holder.list.setVisibility((loading ? View.GONE : View.VISIBLE));
	}

	public final static class RowViewHolder
	extends RecyclerView.ViewHolder
	{
		public ViewGroup
			container,
			empty;
		public TextView
			title,
			emptyTitle;
		public ShimmerFrameLayout
			loading;
		public RecyclerView
			list;

		public RowViewHolder(View itemView)
		{
			super(itemView);
		}
	}
}
