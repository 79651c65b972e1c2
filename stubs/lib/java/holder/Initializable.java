package holder;

/**
 * Stand-in for Glide's com.bumptech.glide.load.engine.Initializable under the shrunk build's name.
 */
public interface Initializable extends com.bumptech.glide.load.engine.Initializable {
}
