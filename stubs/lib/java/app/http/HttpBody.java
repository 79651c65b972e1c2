package app.http;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Stand-in for okhttp3.ResponseBody under another of the shrunk build's names.
 */
public final class HttpBody {

    public final ResponseBody body;

    public HttpBody(ResponseBody body) {
        this.body = body;
    }

    public String string() throws IOException {
        return body.string();
    }
}
