package model;

import java.io.IOException;
import java.io.Reader;

/**
 * Stand-in for datatransport cct's LogResponse under the shrunk build's name: fromJson hands on
 * to the real parser; nextRequestWaitMillis is its getNextRequestWaitMillis().
 */
public final class LogResponse {

    public final long nextRequestWaitMillis;

    private LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse fromJson(Reader reader) throws IOException {
        return new LogResponse(com.google.android.datatransport.cct.internal.LogResponse.fromJson(reader)
                .getNextRequestWaitMillis());
    }
}
