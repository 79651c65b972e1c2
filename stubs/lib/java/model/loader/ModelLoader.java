package model.loader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

import cache.key.Options;

/**
 * Stand-in for Glide's com.bumptech.glide.load.model.ModelLoader under the shrunk build's name,
 * over the project's copy of Glide's Options (cache.key.Options). LoadData is Glide's own.
 */
public interface ModelLoader<Model, Data> {

    LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

    boolean handles(Model model);

    /**
     * Glide's com.bumptech.glide.load.model.ModelLoader.LoadData: the source key and the fetcher.
     */
    class LoadData<Data> extends com.bumptech.glide.load.model.ModelLoader.LoadData<Data> {

        public LoadData(Key sourceKey, DataFetcher<Data> fetcher) {
            super(sourceKey, fetcher);
        }
    }
}
