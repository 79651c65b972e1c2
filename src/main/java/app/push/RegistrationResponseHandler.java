/*
 * Turns the result of a registration call into one of three runnables, each posted to
 * ApiClient.mainHandler. One is posted for a 2xx response, one carries the text from parseError
 * for any other status, and one carries the IOException when the call itself fails.
 */
package app.push;

import app.tasks.SessionRunnable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback for handling the registration response from the server and transforming it to a friendlier callback that is delivered to the
 * main thread
 *
 */
public final class RegistrationResponseHandler implements Callback {

    public final PushNotifications.ApiClient api;
    public final PushNotifications.RegistrationCallback callback;

    public RegistrationResponseHandler(PushNotifications.ApiClient api,
                               RegistrationCallbackAdapter callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        if (response.isSuccessful()) {
            api.mainHandler.post(new SessionRunnable(12, callback));
        } else {
            // This reads the response body, so it must happen before the close() below.
            String parseError = PushNotifications.ApiClient.parseError(api, response);
            api.mainHandler.post(new PushFailureRunnable(callback, 8, parseError));
        }
        // Runs on both branches and releases the response's connection.
        response.close();
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        api.mainHandler.post(new PushFailureRunnable(callback, 7, e));
    }
}
