package app.transcode;

import cache.key.h_2;

import n2.v_2;

/**
 * Converts a resource of type Z into one of type R. Implementations may ignore options.
 */
public interface ResourceTranscoder<Z, R> {
    v_2<R> transcode(v_2<Z> resource, h_2 options);
}
