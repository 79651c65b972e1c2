package app.hikes;

import android.util.Log;

import okhttp3.ResponseBody;

import com.obvezo.cuneotrekking.requests.responses.ErrorResponse;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * On success, marks the current hike as bookmarked.
 */
public final class AddBookmarkCallback implements Callback<ResponseBody> {

    public final HikeRepository detail;

    public AddBookmarkCallback(HikeRepository detail) {
        this.detail = detail;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.d("n", "onResponse(" + response + ")");
        if (response.isSuccessful()) {
            HikeResponse hike = detail.hike.getValue();
            if (hike != null) {
                // Always sets true, even if the call came from deleteBookmark.
                hike.setBookmarked(true);
                // Set, not posted as elsewhere here: the callback runs on the main thread.
                detail.hike.setValue(hike);
            }
        } else {
            try {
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
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("n", "onFailure(" + t.getLocalizedMessage() + ")");

        detail.state.postValue(new LoadState(t.getMessage(), -1, null));
    }
}
