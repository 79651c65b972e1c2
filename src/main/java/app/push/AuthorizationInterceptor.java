package app.push;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Push API client: sends the Authorization value held in the token reference, when one is set.
 */
public final class AuthorizationInterceptor implements Interceptor {

    public final AtomicReference tokenRef;

    public AuthorizationInterceptor(AtomicReference tokenRef) {
        this.tokenRef = tokenRef;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every request, so a value set or cleared later applies from the next call. The
        // held object's toString() is sent as is.
        Object authorization = tokenRef.get();
        // With nothing held, the request keeps whatever Authorization it already carried, if any.
        if (authorization != null) {
            request = request.newBuilder().header("Authorization", authorization.toString()).build();
        }
        return chain.proceed(request);
    }
}
