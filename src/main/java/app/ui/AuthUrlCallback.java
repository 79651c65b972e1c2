package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.obvezo.cuneotrekking.requests.responses.AuthUrlResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opens the auth URL in a browser, using the fallback URL whenever the request fails or returns a
 * non-success HTTP status.
 */
public final class AuthUrlCallback implements Callback<AuthUrlResponse> {
    public final String fallbackUrl;
    public final Context context;

    public AuthUrlCallback(Context context, String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
        this.context = context;
    }

    @Override
    public final void onResponse(Call<AuthUrlResponse> call, Response<AuthUrlResponse> response) {
        Log.d("AppUtils", "onResponse(" + response + ")");
        // Body is read only on success; a successful response without a body opens the fallback.
        String authUrl = (response.isSuccessful() && response.body() != null) ? response.body().getUrl() : fallbackUrl;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl));
        // The browser gets a task of its own, so any context (even one already finished) can open it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public final void onFailure(Call<AuthUrlResponse> call, Throwable error) {
        Log.e("AppUtils", "onFailure(" + error.getLocalizedMessage() + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
