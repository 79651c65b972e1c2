/*
 * Handles the reply to the first page request. It reads the total item and page counts from
 * response headers and gives the paging callback the items, their start position 0, the total and
 * the next key. It then posts SUCCESS, EMPTY or an error LoadState to the shared repository state.
 * HikePageDataSource.loadInitial creates it for the page-1 request.
 */
package app.hikes;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import androidx.paging.PageKeyedDataSource;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InitialLoadCallback implements Callback<ArrayList<HikeResponse>> {

    public final HikePageDataSource owner;
    public final PageKeyedDataSource.LoadInitialCallback callback;

    public InitialLoadCallback(
            HikePageDataSource owner,
            PageKeyedDataSource.LoadInitialCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(
            Call<ArrayList<HikeResponse>> call,
            Response<ArrayList<HikeResponse>> response) {
        Log.d("InitialLoadCallback", "onResponse(" + response + ")");
        okhttp3.Response rawResponse = response.raw();
        MutableLiveData<LoadState> state;
        LoadState result;
        if (rawResponse.isSuccessful()) {
            ArrayList<HikeResponse> items = response.body();
            int itemTotal = Integer.parseInt(rawResponse.header("X-WP-Total"));
            int pageTotal = Integer.parseInt(rawResponse.header("X-WP-TotalPages"));
            Log.d("InitialLoadCallback", "total items: " + itemTotal);

            String nextPage = null;
            // Example: 25 items over 3 pages gives onResult(items, 0, 25, null, "2"); a single
            // page leaves the next key null, so paging stops after the first page.
            if (pageTotal > 1) {
                nextPage = "2";
            }
            callback.onResult(items, 0, itemTotal, null, nextPage);

            // A zero total posts EMPTY rather than SUCCESS, so observers can tell an empty result
            // from a loaded one.
            if (itemTotal > 0) {
                state = this.owner.repository.state;
                result = new LoadState(LoadState.Status.SUCCESS);
            } else {
                state = this.owner.repository.state;
                result = new LoadState(LoadState.Status.EMPTY);
            }
        } else {
            Log.e("InitialLoadCallback", rawResponse.message());
            // The error body is posted when it can be read; an IOException falls through to a
            // state with only the status message and code.
            try {
                this.owner.repository.state.postValue(
                        new LoadState(
                                rawResponse.message(), rawResponse.code(), response.errorBody().string()));
                return;
            } catch (IOException e) {
                state = this.owner.repository.state;
                result = new LoadState(
                                rawResponse.message(), rawResponse.code(), null);
            }
        }
        state.postValue(result);
    }

    @Override
    public void onFailure(
            Call<ArrayList<HikeResponse>> call, Throwable throwable) {
        Log.e("InitialLoadCallback", "onFailure(" + throwable + ")");
        // An empty first page is delivered with next key "1", so the next loadAfter retries page
        // 1; -1 marks a failure with no HTTP status.
        callback.onResult(
                new ArrayList<>(), null, Integer.toString(1));
        owner.repository.state.postValue(
                new LoadState(
                        throwable.getMessage(), -1, null));
    }

}
