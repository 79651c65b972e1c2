/*
 * Retrofit callback for saving a diary item. A successful HTTP answer whose body reports an
 * updated count above zero calls the activity's onSaved. Any other answer, or a transport failure,
 * calls onSaveFailed and posts an ErrorEvent with the diary item error strings on the default
 * EventBus.
 */
package com.obvezo.cuneotrekking;

import com.obvezo.cuneotrekking.models.DiaryUpdateResponse;

import org.greenrobot.eventbus.EventBus;

import app.events.ErrorEvent;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to DiaryItemActivity's PUT wp-json/cnt/v1/diary/items/: the edit counts as saved only
 * when the server reports the item as updated; otherwise an error dialog is shown.
 */
public final class DiaryItemSaveCallback implements Callback<DiaryUpdateResponse> {
    public final DiaryItemActivity activity;

    public DiaryItemSaveCallback(DiaryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<DiaryUpdateResponse> call, Response<DiaryUpdateResponse> response) {
        DiaryUpdateResponse body = response.body();
        // Each test guards the next, so a 2xx with no body, a null count or a count of 0 all take
        // the error path; only a count such as updated = 1 counts as saved.
        if (response.isSuccessful() && body != null && body.getUpdated() != null && body.getUpdated() > 0) {
            activity.onSaved();
        } else {
            showError();
        }
    }

    @Override
    public void onFailure(Call<DiaryUpdateResponse> call, Throwable t) {
        showError();
    }

    private void showError() {
        activity.onSaveFailed();
        EventBus.getDefault().post(new ErrorEvent(
                activity.getString(R.string.diary_item_error_title),
                activity.getString(R.string.diary_item_error_message)));
    }
}
