package app.repository;

import com.obvezo.cuneotrekking.requests.responses.LimitsResponse;

import net.Callback;
import net.CategoriesCall;
import net.ListResponse;

public final class LimitsCallback implements Callback<LimitsResponse> {

    public final AppRepository repository;

    public LimitsCallback(AppRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onResponse(CategoriesCall<LimitsResponse> call, ListResponse<LimitsResponse> response) {

        LimitsResponse limits;

        // Only a successful response is read, so failed calls leave limits unchanged.
        if(response.raw.isSuccessful()) {
            limits = response.body;
        } else {
            return;
        }

        // postValue allows this callback to run off the main thread. If several posts happen
        // before dispatch, observers see only the latest value.
        repository.limits.postValue(limits.getLimits());

    }

    @Override
    public final void onFailure(CategoriesCall<LimitsResponse> call, Throwable t) {
    }
}
