package app.repository;

import java.util.List;

import net.Callback;
import net.CategoriesCall;
import net.ListResponse;

import app.hike.ChipFilter;
import app.tasks.MainThreadRunnable;

/**
 * Handles a filter list response by queuing a MainThreadRunnable on the repository's executor.
 * Failures are ignored.
 */
public final class TrailsSecondCallback implements Callback<List<ChipFilter>> {


    public final AppRepository repository;

    public TrailsSecondCallback(AppRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onResponse(CategoriesCall<List<ChipFilter>> call, ListResponse<List<ChipFilter>> response) {

        // An unsuccessful response is dropped without queuing any work.
        if(!response.raw.isSuccessful()) {
            return;
        }

        repository.executor.execute(new MainThreadRunnable(this,5, response));

    }

    @Override
    public final void onFailure(CategoriesCall<List<ChipFilter>> call, Throwable t) {
        return;
    }
}
