/*
 * Decoder that turns an already loaded Drawable source into a resource.
 */
package app.image.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

import cache.key.Decoder;
import cache.key.Options;

public final class DrawableDecoder implements Decoder {

  @Override
  public final Resource decode(Object source, int width, int height, Options options) {
    Drawable drawable = (Drawable) source;
    // A null source yields no resource. Because handles accepts every source, a source that is not
    // a Drawable fails this cast with ClassCastException.
    return (drawable == null) ? null : new DrawableResourceWrapper(drawable);
  }

  @Override
  public final boolean handles(Object source, Options options) {
    return true;
  }

}
