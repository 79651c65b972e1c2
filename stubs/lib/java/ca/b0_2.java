package ca;

import okhttp3.Response;

/**
 * Stand-in for okhttp3.Response under the shrunk build's name, read from the real response:
 * i() = isSuccessful(), k = request(), m = message(), n = code(), p = headers() (p.a(name) = header value),
 * q = body() (null when there is none).
 */
public final class b0_2 {

    public final Response response;
    public final String m;
    public final int n;
    public final Headers p;
    public final c0_2 q;
    public final x_2 k;

    public b0_2(Response response) {
        this.response = response;
        this.k = new x_2(response.request());
        this.m = response.message();
        this.n = response.code();
        this.p = new Headers(response.headers());
        this.q = response.body() != null ? new c0_2(response.body()) : null;
    }

    public boolean i() {
        return response.isSuccessful();
    }

    /**
     * okhttp3.Headers: a(name) = get(name).
     */
    public static final class Headers {

        public final okhttp3.Headers headers;

        public Headers(okhttp3.Headers headers) {
            this.headers = headers;
        }

        public String a(String name) {
            return headers.get(name);
        }
    }
}
