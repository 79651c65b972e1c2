package app.push;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Push API client: identifies the app to the push plugin with its consumer key and secret.
 */
public final class ConsumerKeyInterceptor implements Interceptor {

    public final String clientId;
    public final String clientSecret;

    public ConsumerKeyInterceptor(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // addQueryParameter appends, so a request already carrying consumer_key ends up with it
        // twice.
        HttpUrl url = chain.request().url().newBuilder()
                .addQueryParameter("consumer_key", clientId)
                .addQueryParameter("consumer_secret", clientSecret).build();
        // Only the URL changes; method, headers and body are kept.
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }
}
