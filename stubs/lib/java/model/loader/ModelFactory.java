package model.loader;

/**
 * Stand-in for Glide's com.bumptech.glide.load.model.ModelLoaderFactory under the shrunk build's
 * name: build takes the project's copy of Glide's MultiModelLoaderFactory (ModelLoaderRegistry).
 */
public interface ModelFactory<T, Y> {

    ModelLoader<T, Y> build(ModelLoaderRegistry multiFactory);
}
