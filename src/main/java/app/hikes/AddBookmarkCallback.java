/*
 * Handles the reply to a request whose success means the hike cached in HikeRepository is now
 * bookmarked. On success it flags that hike and republishes it so observers redraw. On an error
 * status it publishes a LoadState with the message parsed from the JSON error body. On a transport
 * failure it publishes one with code -1.
 */
package app.hikes;

import android.util.Log;

import okhttp3.ResponseBody;

import com.obvezo.cuneotrekking.requests.responses.ErrorResponse;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public final class AddBookmarkCallback implements Callback<ResponseBody> {

    public final HikeRepository repository;

    public AddBookmarkCallback(HikeRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.d("AddBookmarkCallback", "onResponse(" + response + ")");
        if (response.isSuccessful()) {
            HikeResponse hike = repository.hike.getValue();
            // With no cached hike there is nothing to flag, so state is left unchanged.
            if (hike != null) {
                hike.setBookmarked(true);
                // Set, not posted as elsewhere here: the callback runs on the main thread.
                repository.hike.setValue(hike);
            }
        } else {
            // Any exception while reading the error body or parsing it as JSON falls back to the
            // HTTP status message with no body.
            try {
                String errorBody = response.errorBody().string();
                JSONObject jsonObject = new JSONObject(errorBody);
                ErrorResponse errorResponse = new ErrorResponse(jsonObject);
                repository.state.postValue(new LoadState(errorResponse.getMessage(), response.code(), errorBody));
            } catch (Exception e) {
                repository.state.postValue(new LoadState(response.message(), response.code(), null));
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("AddBookmarkCallback", "onFailure(" + t.getLocalizedMessage() + ")");

        repository.state.postValue(new LoadState(t.getMessage(), -1, null));
    }
}
