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
            detail.hike.i(response.body());

            detail.state.i(new DownloadState(DownloadState.Status.SUCCESS));
        } else {
            try {
                // The hike is cleared first, so an error never leaves the previous hike on show.
                detail.hike.i(null);
                String errorBody = response.errorBody().string();
                JSONObject jsonObject = new JSONObject(errorBody);
                ErrorResponse errorResponse = new ErrorResponse(jsonObject);
                detail.state.i(new DownloadState(errorResponse.getMessage(), response.code(), errorBody));
            } catch (Exception e) {
                detail.state.i(new DownloadState(response.message(), response.code(), null));
            }
        }
    }

    @Override
    public void onFailure(Call<HikeResponse> call, Throwable t) {
        Log.e("n", "onFailure(" + t + ")");
        detail.hike.i(null);
        detail.state.i(new DownloadState(t.getMessage(), -1, null));
    }
}
