package cache.key;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoderProvider<T> extends Encoder<Resource<T>> {

    /**
     * The encode strategy is chosen from the given Options, so it can differ per request.
     */
    EncodeStrategy getEncodeStrategy(Options options);
}
