/*
 * Builds load data for Android Uris whose scheme is file, android.resource or content, and leaves
 * the opening of the data to a fetcher chosen by data type. Each nested factory acts both as the
 * ModelFactory the registry calls and as the UriFetcherFactory the loader uses. Each one produces
 * a Glide local-Uri fetcher over a ContentResolver, for streams, parcel file descriptors or asset
 * file descriptors. The registry calls build on a factory, which wraps itself in a UriLoader;
 * buildLoadData then asks that same factory for a fetcher.
 */
package model.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import cache.key.Options;

public final class UriLoader<Data> implements ModelLoader {

    /**
     * Matching is exact and case-sensitive. A Uri with no scheme yields null, which is not in the
     * set, so handles returns false; an http or https Uri is rejected too.
     */
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("file", "android.resource", "content")));

    public final UriFetcherFactory<Data> fetcherFactory;

    /**
     * Per-data-type hook that turns a Uri into the fetcher that will open it.
     */
    public interface UriFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(Uri uri);
    }

    public static final class InputStreamUriFactory
            implements ModelFactory<Uri, InputStream>, UriFetcherFactory<InputStream> {

        public final ContentResolver contentResolver;

        @Override
        public final DataFetcher<InputStream> buildFetcher(Uri uri) {
            // Opens an InputStream for the Uri through the ContentResolver when the load runs.
            return new StreamLocalUriFetcher(this.contentResolver, uri);
        }

        @Override
        public final ModelLoader<Uri, InputStream> build(ModelLoaderRegistry multiFactory) {
            // The factory passes itself in as the fetcher factory, so every loader it builds
            // shares its ContentResolver.
            return new UriLoader<InputStream>(this);
        }

        public InputStreamUriFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }
    }

    public static final class ParcelFileDescriptorUriFactory
            implements ModelFactory<Uri, ParcelFileDescriptor>, UriFetcherFactory<ParcelFileDescriptor> {

        public final ContentResolver contentResolver;

        @Override
        public final DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            // Opens a ParcelFileDescriptor for the Uri through the same resolver.
            return new FileDescriptorLocalUriFetcher(this.contentResolver, uri);
        }

        @Override
        public final ModelLoader<Uri, ParcelFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            return new UriLoader<ParcelFileDescriptor>(this);
        }

        public ParcelFileDescriptorUriFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }
    }

    public static final class AssetFileDescriptorUriFactory
            implements ModelFactory<Uri, AssetFileDescriptor>, UriFetcherFactory<AssetFileDescriptor> {

        public final ContentResolver contentResolver;

        @Override
        public final DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            // Opens an AssetFileDescriptor for the Uri through the resolver.
            return new AssetFileDescriptorLocalUriFetcher(this.contentResolver, uri);
        }

        @Override
        public final ModelLoader<Uri, AssetFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            return new UriLoader<AssetFileDescriptor>(this);
        }

        public AssetFileDescriptorUriFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }
    }

    /********* public methods  **********/

    public UriLoader(UriFetcherFactory<Data> fetcherFactory) {
        this.fetcherFactory = fetcherFactory;
    }

    /**
     * No scheme check happens here; StringLoader calls handles before this. The Uri itself is the
     * cache key, so equal Uris share one key.
     */
    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        return new LoadData(new ObjectKey(uri), fetcherFactory.buildFetcher(uri));
    }

    @Override
    public final boolean handles(Object model) {
        Uri model2 = (Uri) model;
        return SUPPORTED_SCHEMES.contains(model2.getScheme());
    }

}
