package app.network;

import app.http.HttpBody;
import app.http.HttpResponse;

import retrofit2.Response;

/**
 * Stand-in for retrofit2.Response under another of the shrunk build's names: rawResponse = raw(),
 * body = body(), errorBody = errorBody().
 */
public final class ListResponse<T> {

    public final HttpResponse rawResponse;
    public final T body;
    public final HttpBody errorBody;

    public ListResponse(Response<T> response) {
        this.rawResponse = new HttpResponse(response.raw());
        this.body = response.body();
        this.errorBody = response.errorBody() != null ? new HttpBody(response.errorBody()) : null;
    }
}
