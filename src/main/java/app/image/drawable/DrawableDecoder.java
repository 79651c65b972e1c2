package app.image.drawable;

import android.graphics.drawable.Drawable;

import cache.key.Decoder;
import cache.key.Options;

import holder.ResourceHolder;

public final class DrawableDecoder implements Decoder {

  @Override
  public final ResourceHolder decode(Object source, int width, int height, Options options) {
    Drawable drawable = (Drawable) source;
    return (drawable == null) ? null : new DrawableResourceWrapper(drawable);
  }

  @Override
  public final boolean handles(Object source, Options options) {
    // Accepts every source regardless of its type or options.
    return true;
  }

}
