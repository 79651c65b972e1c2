package net;

import retrofit2.Call;

/**
 * Stand-in for retrofit2.Call under another of the shrunk build's names, holding the real call.
 */
public final class CategoriesCall<T> {

    public final Call<T> call;

    public CategoriesCall(Call<T> call) {
        this.call = call;
    }
}
