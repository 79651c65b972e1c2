/*
 * Cache key that can also transform a resource toward a given output width and height.
 */
package cache.key;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends CacheKey {

    Resource transform(com.bumptech.glide.GlideContext context, Resource resource, int outWidth, int outHeight);
}
