package app.repository;

import java.util.List;

import net.Callback;
import net.CategoriesCall;
import net.ListResponse;

import app.hike.ChipFilter;
import app.work.TaskRunnable;

/**
 * Handles a filter list response by handing it to a TaskRunnable on the repository's executor.
 * Failures are ignored.
 */
public final class RouteListPresenter implements Callback<List<ChipFilter>> {


    public final AppRepository repository;

    public RouteListPresenter(AppRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onResponse(CategoriesCall<List<ChipFilter>> call, ListResponse<List<ChipFilter>> response) {

        // An unsuccessful response is dropped without queuing any work.
        if(!response.raw.isSuccessful()) {
            return;
        }

        repository.executor.execute(new TaskRunnable(this,8, response));
    }

    @Override
    public final void onFailure(CategoriesCall<List<ChipFilter>> call, Throwable t) {
        return ;
    }
}
