package app.transcode;

import cache.key.h_2;

import n2.v_2;

/**
 * Identity transcoder that returns the input resource unchanged. It holds no state, so the one
 * shared instance serves every type.
 */
public final class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    public static final UnitTranscoder<?> instance;

    static {
        instance = new UnitTranscoder<Object>();
    }

    public UnitTranscoder() {
        super();
    }

    @Override
    public final v_2<Z> transcode(v_2<Z> resource, h_2 options) {
        return resource;
    }
}
