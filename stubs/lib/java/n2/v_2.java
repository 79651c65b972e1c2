package n2;

import com.bumptech.glide.load.engine.Resource;

/**
 * Stand-in for Glide's com.bumptech.glide.load.engine.Resource under the shrunk build's name:
 * d() is recycle().
 */
public interface v_2<Z> extends Resource<Z> {

    default void d() {
        recycle();
    }
}
