/*
 * Returns the given resource unchanged, for when the source and target types are the same.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import cache.key.Options;

public final class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * The class holds no state, so one shared instance serves every type.
     */
    public static final UnitTranscoder<?> instance;

    static {
        instance = new UnitTranscoder<Object>();
    }

    public UnitTranscoder() {
        super();
    }

    @Override
    public final Resource<Z> transcode(Resource<Z> resource, Options options) {
        return resource;
    }
}
