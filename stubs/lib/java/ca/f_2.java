package ca;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Stand-in for okhttp3.Callback under the shrunk build's name: a = onResponse, b = onFailure.
 * OkHttp calls the real methods, which hand the call and response on in their stand-ins; the
 * response is closed once a returns.
 */
public interface f_2 extends Callback {

    void a(ga.d_2 call, b0_2 response);

    void b(ga.d_2 call, IOException e);

    @Override
    default void onResponse(Call call, Response response) {
        try {
            a(new ga.d_2(call), new b0_2(response));
        } finally {
            response.close();
        }
    }

    @Override
    default void onFailure(Call call, IOException e) {
        b(new ga.d_2(call), e);
    }
}
