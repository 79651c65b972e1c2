package app.hikes;

import android.util.Log;

import com.obvezo.cuneotrekking.requests.responses.ErrorResponse;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * Publishes the loaded hike and its load state to the repository.
 */
public final class HikeDetailCallback implements Callback<HikeResponse> {

    public final HikeRepository detail;

    public HikeDetailCallback(HikeRepository detail) {
        this.detail = detail;
    }

    @Override
    public void onResponse(Call<HikeResponse> call, Response<HikeResponse> response) {
        Log.d("n", "onResponse(" + response + ")");
        if (response.isSuccessful()) {
            detail.hike.postValue(response.body());

            detail.state.postValue(new LoadState(LoadState.Status.SUCCESS));
        } else {
            try {
                // The hike is cleared first, so an error never leaves the previous hike on show.
                detail.hike.postValue(null);
                String errorBody = response.errorBody().string();
                JSONObject jsonObject = new JSONObject(errorBody);
                ErrorResponse errorResponse = new ErrorResponse(jsonObject);
                detail.state.postValue(new LoadState(errorResponse.getMessage(), response.code(), errorBody));
            } catch (Exception e) {
                detail.state.postValue(new LoadState(response.message(), response.code(), null));
            }
        }
    }

    @Override
    public void onFailure(Call<HikeResponse> call, Throwable t) {
        Log.e("n", "onFailure(" + t + ")");
        detail.hike.postValue(null);
        detail.state.postValue(new LoadState(t.getMessage(), -1, null));
    }
}
