package ca;

import okhttp3.Request;

/**
 * Stand-in for okhttp3.Request under the shrunk build's name, holding the real request; its
 * builder a_2 takes the url in a and builds with a().
 */
public final class x_2 {

    public final Request request;

    public x_2(Request request) {
        this.request = request;
    }

    public static final class a_2 {

        public r_2 a;

        public x_2 a() {
            return new x_2(new Request.Builder().url(a.url).build());
        }
    }
}
