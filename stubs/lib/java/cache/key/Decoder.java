package cache.key;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * Stand-in for Glide's com.bumptech.glide.load.ResourceDecoder, over the project's copy of Glide's
 * Options (cache.key.Options), which the real interface cannot take: decode and handles.
 */
public interface Decoder<T, Z> {

    Resource<Z> decode(T source, int width, int height, Options options) throws IOException;

    boolean handles(T source, Options options) throws IOException;
}
