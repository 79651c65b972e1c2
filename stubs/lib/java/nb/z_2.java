package nb;

import retrofit2.Response;

/**
 * Stand-in for retrofit2.Response under the shrunk build's name: a = raw(), b = body(),
 * c = errorBody(), each taken from the real response.
 */
public final class z_2<T> {

    public final Response<T> response;
    public final ca.b0_2 a;
    public final T b;
    public final ca.c0_2 c;

    public z_2(Response<T> response) {
        this.response = response;
        this.a = new ca.b0_2(response.raw());
        this.b = response.body();
        this.c = response.errorBody() != null ? new ca.c0_2(response.errorBody()) : null;
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
