package app.push;

import androidx.activity.m_2;

import ca.b0_2;
import ca.f_2;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback for handling the registration response from the server and transforming it to a friendlier callback that is delivered to the
 * main thread
 *
 */
public final class RegistrationResponseHandler implements f_2 {

    public final PushNotifications.ApiClient api;
    public final PushNotifications.RegistrationCallback callback;

    public RegistrationResponseHandler(PushNotifications.ApiClient api,
                               RegistrationCallbackAdapter callback) {
        this.api = api;
        this.callback = callback;
    }

    /**
     * Every outcome is posted to mainHandler, so the callback runs on the main thread. The error
     * text from parseError is read before posting.
     */
    @Override
    public final void a(ga.d_2 call, b0_2 response) {
        Intrinsics.checkNotNullParameter(call, "call");
        if (response.i()) {
            api.mainHandler.post(new m_2(12, callback));
        } else {
            String parseError = PushNotifications.ApiClient.parseError(api, response);
            api.mainHandler.post(new d0.f_2(callback, 8, parseError));
        }
    }

    @Override
    public final void b(ga.d_2 call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        api.mainHandler.post(new d0.f_2(callback, 7, e));
    }
}
