package engine;

import com.bumptech.glide.load.engine.Resource;

/**
 * Stand-in for Glide's com.bumptech.glide.load.engine.Resource under the shrunk build's name.
 */
public interface LoadedResource<Z> extends Resource<Z> {
}
