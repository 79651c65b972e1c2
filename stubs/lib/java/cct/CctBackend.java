package cct;

import java.net.URL;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;

import json.JsonEncoder;

/**
 * Stand-in for datatransport's (package-private) CctTransportBackend under the shrunk build's
 * name, with the members its merged send lambda reads: the read timeout, the data encoder and the
 * request and response of one upload.
 */
public abstract class CctBackend {

    public final int readTimeout;
    public final JsonEncoder dataEncoder;

    protected CctBackend(int readTimeout, JsonEncoder dataEncoder) {
        this.readTimeout = readTimeout;
        this.dataEncoder = dataEncoder;
    }

    public static final class HttpRequest {

        public final URL url;
        public final BatchedLogRequest requestBody;
        public final String apiKey;

        public HttpRequest(URL url, BatchedLogRequest requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    public static final class HttpResponse {

        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
