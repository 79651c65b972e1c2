package nb;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stand-in for retrofit2.Callback under the shrunk build's name: a = onResponse, b = onFailure.
 * Retrofit calls the real methods, which hand the call and the response on in their stand-ins.
 */
public interface d_2<T> extends Callback<T> {

    void a(b_2<T> call, z_2<T> response);

    void b(b_2<T> call, Throwable t);

    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        a(new b_2<>(call), new z_2<>(response));
    }

    @Override
    default void onFailure(Call<T> call, Throwable t) {
        b(new b_2<>(call), t);
    }
}
