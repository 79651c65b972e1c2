/*
 * Keeps a list of loader entries, each pairing a model class and a data class with a factory, and
 * builds ModelLoaders for requested type pairs by running the factories that match. A factory can
 * call back into build, so the activeEntries set marks the entries under construction and skips
 * them, which stops endless recursion. Every lookup is synchronized on the registry. On any
 * exception activeEntries is cleared, so a failed build leaves no entry marked.
 */
package model.loader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import androidx.core.util.Pools.Pool;

import com.bumptech.glide.Registry;
import com.bumptech.glide.util.Preconditions;

import cache.key.Options;
import pools.FactoryPools;

public final class ModelLoaderRegistry {

    public static final ModelLoaderFactory DEFAULT_FACTORY = new ModelLoaderFactory();

    /**
     * Kept in insertion order, and build, getModelLoaders and getDataClasses all walk it in that
     * order.
     */
    public final ArrayList entries;
    /**
     * Holds the entries whose factory is running at the moment. A nested lookup skips these
     * entries instead of building them again.
     */
    public final HashSet activeEntries;
    public final ModelLoaderFactory factory;
    public final Pool<List<Throwable>> listPool;
    /**
     * Returned when some entries were skipped as active and there was not exactly one match. A
     * recursive lookup then gets a loader that handles nothing instead of an exception.
     */
    public static final EmptyModelLoader EMPTY_LOADER = new EmptyModelLoader();


    /********* nested classes  **********/

    public static final class EmptyModelLoader implements ModelLoader<Object, Object> {
        @Override
        public final LoadData<Object> buildLoadData(Object model, int width, int height,
                                                    Options options) {
            return null;
        }
        @Override
        public final boolean handles(Object model) {
            // Rejects every model, so callers that check handles first never ask this loader for
            // load data.
            return false;
        }
    }

    /**
     * An entry matches through isAssignableFrom. For example, an entry registered for Object model
     * and InputStream data serves a String to InputStream lookup.
     */
    public static final class LoaderEntry<Model, Data> {
        public final Class<Model> modelClass;
        public final Class<Data> dataClass;
        public final ModelFactory<? extends Model, ? extends Data> factory;

        public LoaderEntry(Class<Model> modelClass, Class<Data> dataClass,
                    ModelFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }

    public static final class ModelLoaderFactory {
    }


    /********* public methods  **********/

    public ModelLoaderRegistry(FactoryPools.FactoryPool listPool) {
        this.entries = new ArrayList<>();
        this.activeEntries = new HashSet<>();
        this.listPool = listPool;
        this.factory = DEFAULT_FACTORY;
    }

    /**
     * Returns the loader itself if exactly one entry accepts both classes. Otherwise it returns
     * EMPTY_LOADER if any entry was skipped as active, or it throws
     * NoModelLoaderAvailableException.
     */
    public final synchronized <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass) {
        try {
            ArrayList modelLoaders = new ArrayList();
            boolean ignoredAnyFactories = false;
            Iterator iterator = this.entries.iterator();
            while(iterator.hasNext()) {
                LoaderEntry entry = (LoaderEntry) iterator.next();
                // entries that are currently being built are skipped to avoid recursion
                if (this.activeEntries.contains(entry)) {
                    ignoredAnyFactories = true;
                } else if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                    // The entry is marked before its factory runs, so a factory asking for the
                    // same types skips it. It is unmarked afterwards so later lookups can use it
                    // again.
                    this.activeEntries.add(entry);
                    modelLoaders.add(this.buildModelLoader(entry));
                    this.activeEntries.remove(entry);
                }
            }

            if(modelLoaders.size() > 1) {
                Pool throwableListPool = this.listPool;
            }

            if (modelLoaders.size() == 1) {
                return (ModelLoader)modelLoaders.get(0);
            }

            if (ignoredAnyFactories) {
                return (ModelLoader<Model, Data>) (ModelLoader) EMPTY_LOADER;
            }
            throw new Registry.NoModelLoaderAvailableException("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
        } catch (Throwable e) {
            // Clearing on failure stops an entry that was marked during the failed build from
            // being skipped in every later lookup.
            this.activeEntries.clear();
            throw e;
        }
    }

    /**
     * Builds one loader for each entry whose model class accepts modelClass, whatever its data
     * class. Active entries are left out, and the result may be empty.
     */
    public final synchronized ArrayList getModelLoaders(Class modelClass) {
        try {
            ArrayList modelLoaders = new ArrayList();
            Iterator iterator = this.entries.iterator();
            while(iterator.hasNext()) {
                LoaderEntry entry = (LoaderEntry) iterator.next();
                if (!this.activeEntries.contains(entry) && entry.modelClass.isAssignableFrom(modelClass)) {
                    this.activeEntries.add(entry);
                    ModelLoader e = buildModelLoader(entry);
                    modelLoaders.add(e);
                    this.activeEntries.remove(entry);
                }
            }
            return modelLoaders;
        } catch (Throwable e) {
            this.activeEntries.clear();
            throw e;
        }
    }

    /**
     * Collects the distinct data classes of matching entries in registration order, without
     * building any loader. For example, entries (Object, InputStream), (String, InputStream) and
     * (String, File) asked about String give [InputStream, File].
     */
    public final synchronized ArrayList getDataClasses(Class modelClass) {
        ArrayList dataClasses = new ArrayList();

        for(LoaderEntry entry : (ArrayList<LoaderEntry>)this.entries) {
            if (!dataClasses.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
                dataClasses.add(entry.dataClass);
            }
        }
        return dataClasses;
    }

    /**
     * Runs the entry's factory with this registry so it can ask for nested loaders. A null result
     * makes checkNotNull throw.
     */
    public final <Model, Data> ModelLoader<Model, Data> buildModelLoader(LoaderEntry<?, ?> entry) {
        ModelLoader loader = entry.factory.build(this);
        Preconditions.checkNotNull(loader);
        return loader;
    }
}
