package net;

import okhttp3.Response;

/**
 * Stand-in for retrofit2.Response under another of the shrunk build's names: raw = raw(),
 * body = body().
 */
public final class ListResponse<T> {

    public final Response raw;
    public final T body;

    public ListResponse(retrofit2.Response<T> response) {
        this.raw = response.raw();
        this.body = response.body();
    }
}
