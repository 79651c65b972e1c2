package app.hikes;

import android.util.Log;

import com.obvezo.cuneotrekking.requests.responses.ErrorResponse;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import nb.z_2;

import org.json.JSONObject;

/**
 * Publishes the loaded hike and its load state to the repository.
 */
public final class HikeDetailCallback implements nb.d_2<HikeResponse> {

    public final HikeRepository detail;

    public HikeDetailCallback(HikeRepository detail) {
        this.detail = detail;
    }

    @Override
    public void a(nb.b_2<HikeResponse> call, z_2<HikeResponse> response) {
        Log.d("n", "onResponse(" + response + ")");
        if (response.a.i()) {
            detail.hike.i(response.b);

            detail.state.i(new DownloadState(DownloadState.Status.SUCCESS));
        } else {
            try {
                // The hike is cleared first, so an error never leaves the previous hike on show.
                detail.hike.i(null);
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
    public void b(nb.b_2<HikeResponse> call, Throwable t) {
        Log.e("n", "onFailure(" + t + ")");
        detail.hike.i(null);
        detail.state.i(new DownloadState(t.getMessage(), -1, null));
    }
}
