/*
 * OkHttp authenticator that answers a 401 on an authorized request by trading the stored refresh
 * token for new tokens, then retrying with the new bearer access token. Calls to the token route
 * itself and requests without an Authorization header are not retried. Returning null tells OkHttp
 * to give up and pass the 401 on.
 */
package app.hikes;

import android.content.Context;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import com.obvezo.cuneotrekking.MainApplication;
import com.obvezo.cuneotrekking.requests.responses.OAuthResponse;

import java.io.IOException;

public final class TokenAuthenticator implements Authenticator {

    public final PreferenceStore tokenStore;

    public TokenAuthenticator(Context context) {
        tokenStore = PreferenceStore.getInstance(context);
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Request request = response.request();
        // Skipping URLs containing ds-oauth stops a rejected refresh call from triggering yet
        // another refresh.
        boolean isTokenCall = request.url().toString().contains("ds-oauth");
        if (request.header("Authorization") != null && !isTokenCall) {
            String accessToken = null;
            // request a new access_token with the refresh_token
            String refreshToken = tokenStore.preferences.getString("refresh_token", null);
            if (refreshToken != null) {
                // Executed synchronously because authenticate must return the retry request
                // itself.
                retrofit2.Response<OAuthResponse> refresh = MainApplication.api.refreshAccessToken("refresh_token", refreshToken).execute();
                if (refresh.isSuccessful() && refresh.body() != null) {
                    // Both tokens from the reply are saved, so the next refresh uses the refresh
                    // token just returned.
                    tokenStore.preferences.edit().putString("access_token", refresh.body().getAccessToken()).apply();
                    tokenStore.preferences.edit().putString("refresh_token", refresh.body().getRefreshToken()).apply();
                    accessToken = refresh.body().getAccessToken();
                } // else 401
            } // else 401

            if (accessToken != null) {
                Request.Builder builder = request.newBuilder();
                builder.header("Authorization", "Bearer " + accessToken);
                return builder.build();
            } else {
                return null;
            }
        }
        return null;
    }
}
