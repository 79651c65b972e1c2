/*
 * Sets the Accept header to application/json on every request passing through this interceptor,
 * replacing any value already there.
 */
package app.push;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Push API client: asks for JSON answers.
 */
public final class AcceptJsonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
    }
}
