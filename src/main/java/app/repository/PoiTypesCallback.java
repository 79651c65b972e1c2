/*
 * Turns a Retrofit reply holding point-of-interest types into background work. The network
 * callback only checks the status, and all further handling runs on the executor shared through
 * FiltersRepository.
 */
package app.repository;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.hike.ChipFilter;
import app.tasks.BackgroundRunnable;

/**
 * Handles a filter list response by queuing a BackgroundRunnable on the repository's executor.
 * Failures are ignored.
 */
public final class PoiTypesCallback implements Callback<List<ChipFilter>> {


    public final FiltersRepository repository;

    public PoiTypesCallback(FiltersRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onResponse(Call<List<ChipFilter>> call, Response<List<ChipFilter>> response) {

        // A non-2xx status stops here, so the runnable only ever receives successful replies.
        if(!response.isSuccessful()) {
            return;
        }

        repository.executor.execute(new BackgroundRunnable(this,5, response));

    }

    @Override
    public final void onFailure(Call<List<ChipFilter>> call, Throwable t) {
        return;
    }
}
