package cache.key;

/**
 * Stand-in for Glide's com.bumptech.glide.load.Options under the shrunk build's name: the
 * project's own copy of it, cache.key.Options.
 */
public final class h_2 extends Options {
}
