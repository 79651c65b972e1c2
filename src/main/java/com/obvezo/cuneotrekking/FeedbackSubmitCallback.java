/*
 * Retrofit callback for a feedback submission. A 2xx answer sets RESULT_OK with an empty Intent
 * and finishes the activity. Any other answer, or a network failure, resets the activity's
 * confirmed flag, restores the Submit button and posts an ErrorEvent on the default EventBus with
 * the server's message or a fallback.
 */
package com.obvezo.cuneotrekking;

import android.app.Activity;
import android.content.Intent;

import com.obvezo.cuneotrekking.requests.responses.ErrorResponse;
import com.obvezo.cuneotrekking.requests.responses.FeedbackResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.events.ErrorEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to a submitted feedback: once stored the screen closes with RESULT_OK; otherwise the
 * error is shown (BaseActivity's error dialog) and Submit can be tapped again.
 */
public final class FeedbackSubmitCallback implements Callback<FeedbackResponse> {

    public final FeedbackActivity activity;

    public FeedbackSubmitCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
        if (response.isSuccessful()) {
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
            return;
        }
        // The HTTP status text is the fallback. It is replaced by the message parsed from a JSON
        // error body, and any exception while reading or parsing that body leaves the status text
        // in place.
        String message = response.message();
        try {
            message = new ErrorResponse(new JSONObject(response.errorBody().string())).getMessage();
        } catch (Exception e) {
            // the HTTP status text stays
        }
        failed(message);
    }

    @Override
    public void onFailure(Call<FeedbackResponse> call, Throwable t) {
        failed(t.getLocalizedMessage());
    }

    private void failed(String message) {
        // Clearing confirmed lets the user submit again, but the button is enabled only while the
        // privacy policy box is checked.
        activity.confirmed = false;
        activity.submitButton.setEnabled(activity.privacyPolicy.isChecked());
        EventBus.getDefault().post(new ErrorEvent(activity.getString(R.string.feedback_error_title), message));
    }
}
