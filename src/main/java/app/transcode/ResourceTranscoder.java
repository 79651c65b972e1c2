/*
 * Converts a resource of one type into a resource of another type.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import cache.key.Options;

public interface ResourceTranscoder<Z, R> {
    Resource<R> transcode(Resource<Z> resource, Options options);
}
