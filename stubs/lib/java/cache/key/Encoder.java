package cache.key;

/**
 * Stand-in for Glide's com.bumptech.glide.load.Encoder under the shrunk build's name.
 */
public interface Encoder<T> extends com.bumptech.glide.load.Encoder<T> {
}
