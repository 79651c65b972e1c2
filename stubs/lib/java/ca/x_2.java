package ca;

import okhttp3.Request;

/**
 * Stand-in for okhttp3.Request under the shrunk build's name, holding the real request: b = url,
 * d = headers (d.a(name) = header), a() = newBuilder(). Its builder a_2 takes the url in a,
 * b(name, value) = header, c(method, form body) = method, and builds with a().
 */
public final class x_2 {

    public final Request request;
    public final r_2 b;
    public final b0_2.Headers d;

    public x_2(Request request) {
        this.request = request;
        this.b = new r_2(request.url());
        this.d = new b0_2.Headers(request.headers());
    }

    public a_2 a() {
        return new a_2(request.newBuilder());
    }

    public static final class a_2 {

        public r_2 a;
        private final Request.Builder builder;

        public a_2() {
            this(new Request.Builder());
        }

        private a_2(Request.Builder builder) {
            this.builder = builder;
        }

        public void b(String name, String value) {
            builder.header(name, value);
        }

        public void c(String method, o_2 body) {
            builder.method(method, body != null ? body.body : null);
        }

        public x_2 a() {
            if (a != null) {
                builder.url(a.url);
            }
            return new x_2(builder.build());
        }
    }
}
