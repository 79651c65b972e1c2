package nb;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Stand-in for retrofit2.Call under the shrunk build's name, holding the real call: Q = enqueue.
 */
public final class b_2<T> {

    public final Call<T> call;

    public b_2(Call<T> call) {
        this.call = call;
    }

    public void Q(Callback<T> callback) {
        call.enqueue(callback);
    }

    public void cancel() {
        call.cancel();
    }
}
