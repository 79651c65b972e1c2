/*
 * Completes a logout request started from the profile screen. It reports the result through the
 * default EventBus and does not touch the fragment's views. On every path the progress dialog is
 * dismissed first. Error text goes through Html.fromHtml so that markup in a server message is
 * shown as plain text.
 */
package app.ui.fragments;

import android.app.ProgressDialog;
import android.text.Html;
import android.util.Log;

import app.events.ErrorEvent;
import app.events.UnauthorizedEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.requests.responses.ErrorResponse;
import com.obvezo.cuneotrekking.requests.responses.LogoutResponse;
import com.obvezo.cuneotrekking.ui.main.ProfileFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Dismisses the progress dialog and posts an UnauthorizedEvent on success, an ErrorEvent on failure.
 */
public final class LogoutCallback implements Callback<LogoutResponse> {
    public final ProfileFragment profileFragment;
    public final ProgressDialog progressDialog;

    public LogoutCallback(ProfileFragment profileFragment, ProgressDialog progressDialog) {
        this.profileFragment = profileFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
        progressDialog.dismiss();
        if (response.isSuccessful()) {
            EventBus.getDefault().post(new UnauthorizedEvent());
        } else {
            try {
                // The error body is parsed as JSON into an ErrorResponse to get its message. Any
                // exception while reading or parsing falls back to the response's HTTP reason
                // phrase.
                ErrorResponse errorResponse = new ErrorResponse(new JSONObject(response.errorBody().string()));
                EventBus.getDefault().post(new ErrorEvent(profileFragment.getString(R.string.error_logout), Html.fromHtml(errorResponse.getMessage()).toString()));
            } catch (Exception e) {
                EventBus.getDefault().post(new ErrorEvent(profileFragment.getString(R.string.error_logout), Html.fromHtml(response.message()).toString()));
            }
        }
    }

    @Override
    public void onFailure(Call<LogoutResponse> call, Throwable throwable) {
        progressDialog.dismiss();
        // The log line uses getLocalizedMessage and the event uses getMessage. Either can be null,
        // and string concatenation prints null as "null".
        String newMessage = "onFailure(" + throwable.getLocalizedMessage() + ")";
        Log.e("ProfileFragment", newMessage);
        EventBus.getDefault().post(new ErrorEvent(profileFragment.getString(R.string.error_logout), throwable.getMessage()));
    }
}
