package app.http;

import okhttp3.Response;

/**
 * Stand-in for okhttp3.Response under another of the shrunk build's names: message, code and
 * isSuccessful() of the real response.
 */
public final class HttpResponse {

    public final Response response;
    public final String message;
    public final int code;

    public HttpResponse(Response response) {
        this.response = response;
        this.message = response.message();
        this.code = response.code();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }
}
