/*
 * Publishes the result of a single-hike fetch into HikeRepository. On success the body goes to
 * hike and state becomes SUCCESS. Any error status or failure posts null to hike, clearing an
 * earlier hike, together with a LoadState holding the JSON error message, or the transport message
 * and code -1.
 */
package app.hikes;

import android.util.Log;

import com.obvezo.cuneotrekking.requests.responses.ErrorResponse;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public final class HikeDetailCallback implements Callback<HikeResponse> {

    public final HikeRepository repository;

    public HikeDetailCallback(HikeRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onResponse(Call<HikeResponse> call, Response<HikeResponse> response) {
        Log.d("HikeDetailCallback", "onResponse(" + response + ")");
        if (response.isSuccessful()) {
            repository.hike.postValue(response.body());

            repository.state.postValue(new LoadState(LoadState.Status.SUCCESS));
        } else {
            try {
                // Cleared before the body is read, so the hike is emptied even when parsing the
                // error fails below.
                repository.hike.postValue(null);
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
    public void onFailure(Call<HikeResponse> call, Throwable t) {
        Log.e("HikeDetailCallback", "onFailure(" + t + ")");
        repository.hike.postValue(null);
        repository.state.postValue(new LoadState(t.getMessage(), -1, null));
    }
}
