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
public final class BookmarkToggleCallback implements Callback<ResponseBody> {

    public final HikeRepository detail;

    public BookmarkToggleCallback(HikeRepository detail) {
        this.detail = detail;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.d("n", "onResponse(" + response + ")");
        if (response.isSuccessful()) {
            HikeResponse hike = detail.hike.d();
            if (hike != null) {
                // Always sets true, even if the call came from deleteBookmark.
                hike.setBookmarked(true);
                // k posts the value rather than setting it directly, unlike i elsewhere here.
                detail.hike.k(hike);
            }
        } else {
            try {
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
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("n", "onFailure(" + t.getLocalizedMessage() + ")");

        detail.state.i(new DownloadState(t.getMessage(), -1, null));
    }
}
