package cache.key;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * Stand-in for Glide's com.bumptech.glide.load.EncodeStrategy under the shrunk build's name,
 * holding the real value.
 */
public final class EncodeMode {

    public static final EncodeMode SOURCE = new EncodeMode(EncodeStrategy.SOURCE);
    public static final EncodeMode TRANSFORMED = new EncodeMode(EncodeStrategy.TRANSFORMED);
    public static final EncodeMode NONE = new EncodeMode(EncodeStrategy.NONE);

    public final EncodeStrategy strategy;

    private EncodeMode(EncodeStrategy strategy) {
        this.strategy = strategy;
    }
}
