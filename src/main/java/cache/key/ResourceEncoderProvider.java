package cache.key;

import engine.LoadedResource;

public interface ResourceEncoderProvider<T> extends Encoder<LoadedResource<T>> {

    /**
     * The encode mode is chosen from the given Options, so it can differ per request.
     */
    EncodeMode getEncoder(Options options);
}
