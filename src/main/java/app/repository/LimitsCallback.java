/*
 * Handles the reply to a limits request by posting the Limits it carries to the shared LiveData in
 * FiltersRepository. A non-success status returns early, and a failed call leaves the current
 * value as it was.
 */
package app.repository;

import com.obvezo.cuneotrekking.requests.responses.LimitsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LimitsCallback implements Callback<LimitsResponse> {

    public final FiltersRepository repository;

    public LimitsCallback(FiltersRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onResponse(Call<LimitsResponse> call, Response<LimitsResponse> response) {

        LimitsResponse limits;

        if(response.isSuccessful()) {
            limits = response.body();
        } else {
            return;
        }

        // postValue hands the value to observers on the main thread, whichever thread runs this
        // callback. The limits field must be created before any reply arrives.
        repository.limits.postValue(limits.getLimits());

    }

    @Override
    public final void onFailure(Call<LimitsResponse> call, Throwable t) {
    }
}
