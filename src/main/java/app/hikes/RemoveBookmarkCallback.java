/*
 * Handles the reply to a remove-bookmark request. Success clears the bookmark flag on the
 * repository's current hike. An HTTP error posts a LoadState built from the server's JSON error
 * body, and a network failure posts a LoadState with code -1.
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

public final class RemoveBookmarkCallback implements Callback<ResponseBody> {
    public final HikeRepository repository;

    public RemoveBookmarkCallback(HikeRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.d("RemoveBookmarkCallback", "onResponse(" + response + ")");
        okhttp3.Response rawResponse = response.raw();
        // On success the current hike is set again after the flag changes, so observers of the
        // hike see the update; nothing happens when no hike is loaded.
        if (rawResponse.isSuccessful()) {
            HikeResponse hike = repository.hike.getValue();
            if (hike != null) {
                hike.setBookmarked(false);
                // setValue, unlike postValue, must be called on the main thread.
                repository.hike.setValue(hike);
            }
        } else {
            // Any exception here, from reading the body, parsing the JSON or a missing body, falls
            // back to the HTTP status message with no body.
            try {
                String error = response.errorBody().string();
                JSONObject jObjError = new JSONObject(error);
                ErrorResponse result = new ErrorResponse(jObjError);
                repository.state.postValue(
                        new LoadState(result.getMessage(), rawResponse.code(), error));
            } catch (Exception e) {
                repository.state.postValue(
                        new LoadState(
                                rawResponse.message(), rawResponse.code(), null));
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        Log.e("RemoveBookmarkCallback", "onFailure(" + throwable.getLocalizedMessage() + ")");
        repository.state.postValue(new LoadState(throwable.getMessage(), -1, null));
    }
}
