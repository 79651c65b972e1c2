package ca;

import java.io.IOException;

import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Stand-in for okhttp3.ResponseBody under the shrunk build's name: l() = string(), j() = source().
 */
public final class c0_2 {

    public final ResponseBody body;

    public c0_2(ResponseBody body) {
        this.body = body;
    }

    public String l() throws IOException {
        return body.string();
    }

    public BufferedSource j() {
        return body.source();
    }
}
