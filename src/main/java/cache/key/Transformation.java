package cache.key;

import engine.LoadedResource;

public interface Transformation<T> extends CacheKey {

    /**
     * Output is sized to outWidth by outHeight; through CacheKey the transformation also takes
     * part in cache keys.
     */
    LoadedResource transform(com.bumptech.glide.d_2 context, LoadedResource resource, int outWidth, int outHeight);
}
