package ca;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Stand-in for okhttp3.OkHttpClient under the shrunk build's name, holding the real client built
 * from the stand-in builder a_2 (OkHttpClient.Builder): k = cache, s / t / u = connect / read /
 * write timeouts in ms, c = interceptors, d = network interceptors, g = authenticator, a =
 * dispatcher.
 */
public final class v_2 {

    public final OkHttpClient client;

    public v_2(a_2 builder) {
        OkHttpClient.Builder real = new OkHttpClient.Builder();
        if (builder.k != null) {
            real.cache(builder.k.cache);
        }
        real.connectTimeout(builder.s, TimeUnit.MILLISECONDS);
        real.readTimeout(builder.t, TimeUnit.MILLISECONDS);
        real.writeTimeout(builder.u, TimeUnit.MILLISECONDS);
        for (Interceptor interceptor : builder.c) {
            real.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : builder.d) {
            real.addNetworkInterceptor(interceptor);
        }
        if (builder.a != null) {
            real.dispatcher(builder.a.dispatcher);
        }
        if (builder.g != null) {
            real.authenticator(builder.g);
        }
        this.client = real.build();
    }

    public static final class a_2 {

        public c_2 k;
        public int s = 10000;
        public int t = 10000;
        public int u = 10000;
        public final ArrayList<Interceptor> c = new ArrayList<>();
        public final ArrayList<Interceptor> d = new ArrayList<>();
        public Authenticator g;
        public l_2 a;
    }
}
