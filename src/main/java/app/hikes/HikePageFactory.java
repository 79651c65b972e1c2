/*
 * Builds a fresh HikePageDataSource whenever the paging library asks for one and publishes it
 * through sources, so observers can reach the current source.
 */
package app.hikes;

import androidx.lifecycle.MutableLiveData;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import java.util.Map;

public final class HikePageFactory extends androidx.paging.DataSource.Factory<String, HikeResponse> {

    /**
     * Query parameters for data source.
     */
    public Map<String, String> params;
    /**
     * Data source LiveData.
     */
    public MutableLiveData<HikePageDataSource> sources;

    @Override
    public androidx.paging.DataSource<String, HikeResponse> create() {
        HikePageDataSource dataSource = new HikePageDataSource(this.params);
        // params and sources must be set before create is called; postValue allows this to run off
        // the main thread.
        sources.postValue(dataSource);
        return dataSource;
    }

}
