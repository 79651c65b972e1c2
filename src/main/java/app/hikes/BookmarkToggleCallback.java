package app.hikes;

import android.util.Log;

import okhttp3.ResponseBody;

import com.obvezo.cuneotrekking.requests.responses.ErrorResponse;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import nb.z_2;

import org.json.JSONObject;

/**
 * On success, marks the current hike as bookmarked.
 */
public final class BookmarkToggleCallback implements nb.d_2<ResponseBody> {

    public final HikeRepository detail;

    public BookmarkToggleCallback(HikeRepository detail) {
        this.detail = detail;
    }

    @Override
    public void a(nb.b_2<ResponseBody> call, z_2<ResponseBody> response) {
        Log.d("n", "onResponse(" + response + ")");
        if (response.a.i()) {
            HikeResponse hike = detail.hike.d();
            if (hike != null) {
                // Always sets true, even if the call came from deleteBookmark.
                hike.setBookmarked(true);
                // k posts the value rather than setting it directly, unlike i elsewhere here.
                detail.hike.k(hike);
            }
        } else {
            try {
                String errorBody = response.c.l();
                JSONObject jsonObject = new JSONObject(errorBody);
                ErrorResponse errorResponse = new ErrorResponse(jsonObject);
                detail.state.i(new DownloadState(errorResponse.getMessage(), response.a.n, errorBody));
            } catch (Exception e) {
                detail.state.i(new DownloadState(response.a.m, response.a.n, null));
            }
        }
    }

    @Override
    public void b(nb.b_2<ResponseBody> call, Throwable t) {
        Log.e("n", "onFailure(" + t.getLocalizedMessage() + ")");

        detail.state.i(new DownloadState(t.getMessage(), -1, null));
    }
}
