/*
 * Loads the home collections from the API and publishes them through two LiveData: homeItems for
 * the list and status for the load state. loadHomeData posts RUNNING first. A successful response
 * then posts the body and SUCCESS. An HTTP error or network failure posts an empty list and a
 * LoadState with the message and a status code. postValue allows these values to be set from any
 * thread.
 */
package app.ui.fragments;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import app.hikes.LoadState;
import app.hikes.TrekkingApi;
import app.repository.FilteredHikesRepository;

import com.obvezo.cuneotrekking.MainApplication;
import com.obvezo.cuneotrekking.requests.responses.HomeResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HomeViewModel extends ViewModel {

    public final TrekkingApi apiService;
    public androidx.lifecycle.MutableLiveData<List<HomeResponse>> homeItems;
    public static FilteredHikesRepository repository;
    public final androidx.lifecycle.MutableLiveData<LoadState> status = new androidx.lifecycle.MutableLiveData<>();

    public HomeViewModel() {
        final FilteredHikesRepository repository = FilteredHikesRepository.getInstance();
        // Each new view model overwrites the static field with whatever getInstance returns.
        HomeViewModel.repository = repository;
        this.apiService = MainApplication.api;

    }



    public void loadHomeData() {
        status.postValue(new LoadState(LoadState.Status.RUNNING));
        apiService.getCollections().enqueue(new Callback<List<HomeResponse>>() {

            @Override
            public void onResponse(Call<List<HomeResponse>> call, Response<List<HomeResponse>> response) {
                if (response.isSuccessful()) {
                    // Update LiveData for a list of HomeResponses
                    final List<HomeResponse> items = response.body();
                    homeItems.postValue(items);
                    status.postValue(new LoadState(LoadState.Status.SUCCESS));

                } else {
                    // Handle error here
                    okhttp3.Response raw = response.raw();
                    String error = raw.message();
                    // statusCode is the HTTP code, such as 404. onFailure uses -1 instead because
                    // no response arrived.
                    int statusCode = raw.code();
                    String message = raw.message();
                    Log.e("HomeViewModel", error);
                    homeItems.postValue(new ArrayList<>());

                    try {
                        ResponseBody errorBody = response.errorBody();
                        // string() reads the error body. If reading throws IOException, the same
                        // LoadState is posted with a null body.
                        status.postValue(new LoadState(message, statusCode, errorBody.string()));

                    } catch (IOException e) {
                        status.postValue(new LoadState(message, statusCode, null));
                    }

                }
            }

            @Override
            public void onFailure(Call<List<HomeResponse>> call, Throwable t) {
                final String message = t.toString();
                Log.e("HomeViewModel", message);
                homeItems.postValue(new ArrayList<>());
                // The code -1 marks a failure with no HTTP response at all, such as a timeout or
                // no connection.
                status.postValue(new LoadState(t.getMessage(), -1, null));
            }
        });

    }
}
