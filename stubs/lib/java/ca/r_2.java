package ca;

import okhttp3.HttpUrl;

/**
 * Stand-in for okhttp3.HttpUrl under the shrunk build's name, holding the real url: j = the url
 * string, g = pathSegments(), f() = newBuilder(); b_2.c(url) = HttpUrl.get(url) (throws for a bad
 * url), b_2.e(url) = HttpUrl.parse(url) (null for a bad url); the builder a_2: a(segments) =
 * addPathSegments, b(name, value) = addQueryParameter, c() = build().
 */
public final class r_2 {

    public final HttpUrl url;
    public final String j;
    public final java.util.List<String> g;

    public r_2(HttpUrl url) {
        this.url = url;
        this.j = url.toString();
        this.g = url.pathSegments();
    }

    public a_2 f() {
        return new a_2(url.newBuilder());
    }

    @Override
    public String toString() {
        return j;
    }

    public static final class b_2 {

        private b_2() {
        }

        public static r_2 c(String url) {
            return new r_2(HttpUrl.get(url));
        }

        public static r_2 e(String url) {
            HttpUrl parsed = HttpUrl.parse(url);
            return parsed != null ? new r_2(parsed) : null;
        }
    }

    public static final class a_2 {

        public final HttpUrl.Builder builder;

        public a_2(HttpUrl.Builder builder) {
            this.builder = builder;
        }

        public a_2 a(String pathSegments) {
            builder.addPathSegments(pathSegments);
            return this;
        }

        public a_2 b(String name, String value) {
            builder.addQueryParameter(name, value);
            return this;
        }

        public r_2 c() {
            return new r_2(builder.build());
        }
    }
}
