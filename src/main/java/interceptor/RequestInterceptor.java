/*
 * OkHttp interceptor: when a stored token exists and the request has no Authorization header, it
 * adds "Bearer <token>". Otherwise the request passes unchanged.
 */
package interceptor;

import android.content.Context;

import app.hikes.PreferenceStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the stored access token on every request as "Bearer ..." unless the request carries its own
 * Authorization header.
 */
public final class RequestInterceptor implements Interceptor {

    public final PreferenceStore preferenceStore;

    public RequestInterceptor(Context context) {
        preferenceStore = PreferenceStore.getInstance(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The token is read on every request, not at construction, so one stored later applies to
        // the next call.
        String accessToken = preferenceStore.preferences.getString("access_token", null);
        if (accessToken != null && request.header("Authorization") == null) {
            request = request.newBuilder().header("Authorization", "Bearer " + accessToken).build();
        }
        return chain.proceed(request);
    }
}
