/*
 * Handles unregister calls the same way the registration handler handles registration. A 2xx
 * response posts one runnable, any other status posts one with the text from ApiClient.parseError,
 * and a network IOException posts a third kind built from the exception, all onto the main-thread
 * handler.
 */
package app.push;

import app.tasks.SessionRunnable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.work.TaskRunnable;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback for handling the unregister response from the server and transforming it to a friendlier callback that is delivered to the
 * main thread
 *
 */

public final class UnregisterResponseHandler implements Callback {

    public final PushNotifications.ApiClient api;
    public final PushNotifications.UnregisterCallback callback;

    public UnregisterResponseHandler(PushNotifications.ApiClient api, UnregisterCallbackAdapter callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        if (response.isSuccessful()) {
            api.mainHandler.post(new SessionRunnable(13, callback));
        } else {
            // Must run before response.close(), because parseError reads the response body.
            String parseError = PushNotifications.ApiClient.parseError(api, response);
            api.mainHandler.post(new PushFailureRunnable(callback, 9, parseError));
        }
        response.close();
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        // No response exists here, so there is nothing to close.
        api.mainHandler.post(new TaskRunnable(callback, 11, e));
    }
}
