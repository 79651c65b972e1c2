/*
 * Handles the reply to a request for a page after the first. On success it gives the paging
 * callback the items and the next page key, then posts SUCCESS to the shared repository state. On
 * an HTTP error or a network failure it posts an error LoadState instead.
 * HikePageDataSource.loadAfter builds one per request, and pageCounter holds the page number that
 * request asked for, which is compared with the total-pages header.
 */
package app.hikes;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import androidx.paging.PageKeyedDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AfterLoadCallback implements Callback<ArrayList<HikeResponse>> {

    public final HikePageDataSource owner;
    public final PageKeyedDataSource.LoadCallback callback;
    public final AtomicInteger pageCounter;

    public AfterLoadCallback(
            HikePageDataSource owner,
            PageKeyedDataSource.LoadCallback callback,
            AtomicInteger pageCounter) {
        this.owner = owner;
        this.callback = callback;
        this.pageCounter = pageCounter;
    }

    @Override
    public void onResponse(
            Call<ArrayList<HikeResponse>> call,
            Response<ArrayList<HikeResponse>> response) {
        Log.d("AfterLoadCallback", "onResponse(" + response + ")");
        okhttp3.Response rawResponse = response.raw();
        MutableLiveData<LoadState> state;
        LoadState result;
        if (rawResponse.isSuccessful()) {
            int pageTotal = Integer.parseInt(rawResponse.header("X-WP-TotalPages"));
            List<HikeResponse> items = response.body();

            String nextPage = null;
            // Example: page 3 requested with 5 total pages gives next key "4"; with 3 total pages
            // the key stays null and no further page is requested.
            if (pageTotal > pageCounter.get()) {
                nextPage = Integer.toString(pageCounter.get() + 1);
            }
            callback.onResult(items, nextPage);
            state = this.owner.repository.state;
            result = new LoadState(LoadState.Status.SUCCESS);
        } else {
            Log.e("AfterLoadCallback", rawResponse.message());
            // A readable error body is posted and the method returns; only if reading it throws
            // does control fall through to the status-only state below.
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
        Log.e("AfterLoadCallback", "onFailure(" + throwable + ")");
        // The requested page number is passed back as the next key, so the next loadAfter asks for
        // the same page again; -1 below marks a failure with no HTTP status.
        callback.onResult(
                new ArrayList<>(), Integer.toString(pageCounter.get()));
        owner.repository.state.postValue(
                new LoadState(
                        throwable.getMessage(), -1, null));
    }
}
