/*
 * Adapts String models to a wrapped Uri loader: each string is turned into a Uri, and the Uri
 * loader builds the load data. Three nested factories create a StringLoader for InputStream,
 * ParcelFileDescriptor or AssetFileDescriptor data. Each does so by asking the registry for the
 * Uri loader with the same data type.
 */
package model.loader;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

import cache.key.Options;

public final class StringLoader<Data> implements ModelLoader {

    public final ModelLoader<Uri, Data> uriLoader;

    public static final class InputStreamFactory implements ModelFactory<String, InputStream> {
        @Override
        public final ModelLoader<String, InputStream> build(ModelLoaderRegistry multiFactory) {
            // This nested build call may throw if no Uri entry matches, or it may return the empty
            // loader while that entry is active.
            return new StringLoader<InputStream>(multiFactory.build(Uri.class, InputStream.class));
        }
    }

    public static final class ParcelFileDescriptorFactory implements ModelFactory<String, ParcelFileDescriptor> {
        @Override
        public final ModelLoader<String, ParcelFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            return new StringLoader<ParcelFileDescriptor>(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static final class AssetFileDescriptorFactory implements ModelFactory<String, AssetFileDescriptor> {
        @Override
        public final ModelLoader<String, AssetFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            return new StringLoader<AssetFileDescriptor>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }
    }


    /********* public methods  **********/

    public StringLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        String s = (String) model;
        Uri uri = null;
        if (!TextUtils.isEmpty((CharSequence)s)) {
            // absolute paths and strings without a scheme are treated as files
            if (s.charAt(0) == '/') {
                // A leading slash skips Uri.parse and goes straight to a file Uri.
                uri = Uri.fromFile(new File(s));
            } else {
                uri = Uri.parse(s);
                if (uri.getScheme() == null) {
                    uri = Uri.fromFile(new File(s));
                }
            }
        }
        return uri != null && this.uriLoader.handles(uri) ? this.uriLoader.buildLoadData(uri, width, height, options) : null;
    }

    /**
     * Accepts every model. The cast throws for a non-String argument, and the real checks happen
     * in buildLoadData, which may still return null.
     */
    @Override
    public final boolean handles(Object model) {
        String model2 = (String) model;
        return true;
    }
}
