/*
 * Receives a list of chip filters from a Retrofit call and, when the response is successful, hands
 * it to a TaskRunnable on the shared repository executor. Unsuccessful responses and network
 * failures are dropped.
 */
package app.repository;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.hike.ChipFilter;
import app.work.TaskRunnable;

public final class AreasCallback implements Callback<List<ChipFilter>> {


    public final FiltersRepository repository;

    public AreasCallback(FiltersRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onResponse(Call<List<ChipFilter>> call, Response<List<ChipFilter>> response) {

        if(!response.isSuccessful()) {
            return;
        }

        // The executor field of the repository must already be set, because every successful
        // response is queued on it.
        repository.executor.execute(new TaskRunnable(this,7, response));
    }

    @Override
    public final void onFailure(Call<List<ChipFilter>> call, Throwable t) {
    }
}
