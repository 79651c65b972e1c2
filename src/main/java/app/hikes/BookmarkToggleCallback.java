package app.hikes;

import android.util.Log;

import ca.c0_2;

import com.obvezo.cuneotrekking.requests.responses.ErrorResponse;
import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import nb.z_2;

import org.json.JSONObject;

/**
 * On success, marks the current hike as bookmarked.
 */
public final class BookmarkToggleCallback implements nb.d_2<c0_2> {

    public final HikeRepository detail;

    public BookmarkToggleCallback(HikeRepository detail) {
        this.detail = detail;
    }

    @Override
    public void a(nb.b_2<c0_2> call, z_2<c0_2> response) {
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
                detail.state.i(new LoadState(errorResponse.getMessage(), response.a.n, errorBody));
            } catch (Exception e) {
                detail.state.i(new LoadState(response.a.m, response.a.n, null));
            }
        }
    }

    @Override
    public void b(nb.b_2<c0_2> call, Throwable t) {
        Log.e("n", "onFailure(" + t.getLocalizedMessage() + ")");

        detail.state.i(new LoadState(t.getMessage(), -1, null));
    }
}
