/*
 * Passes a model through unchanged as its own data: the load data is keyed by the model itself,
 * and its fetcher hands back the same object right away. One shared loader instance serves every
 * model type, and the factory always returns that instance.
 */
package model.loader;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.DataSource;
import cache.key.Options;

public final class UnitModelLoader<Model> implements ModelLoader<Model, Model> {

    public static final UnitModelLoader<?> INSTANCE = new UnitModelLoader();

    public static final class UnitModelLoaderFactory<Model> implements ModelFactory<Model, Model> {
        public static final UnitModelLoaderFactory<?> INSTANCE = new UnitModelLoaderFactory<Object>();

        @Override
        public final ModelLoader<Model, Model> build(ModelLoaderRegistry multiFactory) {
            // The registry argument is unused, and no new loader is created.
            return (ModelLoader<Model, Model>) UnitModelLoader.INSTANCE;
        }
    }

    public static final class UnitFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        public UnitFetcher(Model model) {
            this.model = model;
        }

        @Override
        public final Class<Model> getDataClass() {
            // The class comes from the runtime object, so a String model reports String.class
            // whatever the declared type.
            return (Class<Model>) this.model.getClass();
        }

        @Override
        public final void cleanup() {

        }

        @Override
        public final void cancel() {

        }

        @Override
        public final void loadData(Priority priority, DataFetcher.DataCallback<? super Model> callback) {
            // Delivers the model at once on the calling thread. Nothing is opened, so cleanup and
            // cancel have nothing to do.
            callback.onDataReady(this.model);
        }

        @Override
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    @Override
    public final LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
        // ObjectKey compares by the model's equals and hashCode, so equal models share one cache
        // key.
        return new LoadData<Model>(new ObjectKey(model), new UnitFetcher<Model>(model));
    }

    @Override
    public final boolean handles(Model model) {
        return true;
    }
}
