package fetch;

/**
 * Stand-in for Glide's com.bumptech.glide.load.data.DataFetcher under the shrunk build's name.
 */
public interface DataFetcher<T> extends com.bumptech.glide.load.data.DataFetcher<T> {
}
