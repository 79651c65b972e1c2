/*
 * Concrete drawable resource that estimates its memory size, has nothing to recycle and reports
 * the drawable's runtime class.
 */
package app.image.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableResourceWrapper extends DrawableResource<Drawable> {

  public DrawableResourceWrapper(Drawable drawable) {
    super(drawable);
  }

  @Override
  public final int getSize() {
    // Intrinsic sizes are -1 when unknown, so max keeps the size positive. For example, 100x50
    // gives 20000, while -1x50 gives -200 and becomes 1.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4); // 4 bytes per pixel
  }

  @Override
  public final void recycle() {}

  @Override
  public final Class<Drawable> getResourceClass() {
    return (Class<Drawable>) drawable.getClass();
  }
}
