package app.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stand-in for retrofit2.Callback under another of the shrunk build's names: Retrofit calls the
 * real methods, which hand the call and response on in their stand-ins.
 */
public interface ApiCallback<T> extends Callback<T> {

    void onResponse(CategoriesCall<T> call, ListResponse<T> response);

    void onFailure(CategoriesCall<T> call, Throwable t);

    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        onResponse(new CategoriesCall<>(call), new ListResponse<>(response));
    }

    @Override
    default void onFailure(Call<T> call, Throwable t) {
        onFailure(new CategoriesCall<>(call), t);
    }
}
