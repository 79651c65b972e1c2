/*
 * Receives the result of one row's activity request and stores it on that row's HomeResponse. It
 * then has the HomeAdapter rebind the position recorded when the request was sent. A failure only
 * clears the loading state and leaves the responses unset.
 */
package explore;

import android.util.Log;
import android.view.View;

import com.obvezo.cuneotrekking.requests.responses.ActivityResponse;
import com.obvezo.cuneotrekking.requests.responses.HomeResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ActivityRowCallback implements Callback<ArrayList<ActivityResponse>>
{
	public final HomeAdapter adapter;
	public final HomeResponse response;
	public final int position;
	public final HomeAdapter.RowViewHolder holder;

	public ActivityRowCallback(HomeAdapter adapter, HomeResponse response, int position, HomeAdapter.RowViewHolder holder)
	{
		this.adapter = adapter;
		this.response = response;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onResponse(Call<ArrayList<ActivityResponse>> call, Response<ArrayList<ActivityResponse>> response)
	{
		this.response.setLoading(false);

		if (!response.isSuccessful())
			Log.e("HomeAdapter", response.message());
		
		// A failed HTTP status gives a null body. The row still gets an empty list, so it shows
		// its empty view instead of staying in the loading state.
		ArrayList results = new ArrayList();
		ArrayList<ActivityResponse> data = response.body();

		if (data != null)
			results.addAll(data);

		this.response.setResponses(results);

		adapter.notifyItemChanged(position);
	}

	@Override
	public final void onFailure(Call<ArrayList<ActivityResponse>> call, Throwable t)
	{
		Log.e("HomeAdapter", t.getLocalizedMessage());

		this.response.setLoading(false);

		holder.loading.stopShimmer();
		holder.loading.setVisibility(View.GONE);
	}
}
