/*
 * Resource base that holds a non-null drawable. initialize prepares its bitmap for drawing, and
 * get gives each caller its own drawable where the drawable allows it.
 */
package app.image.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable {
  public final T drawable;

  /**
   * A null drawable is rejected here with NullPointerException, so the later methods use the field
   * without checks.
   */
  public DrawableResource(final T drawable) {
    if (drawable == null) {
      throw new NullPointerException("Argument must not be null");
    }
    this.drawable = drawable;
  }

  // Prepares the underlying bitmap ahead of drawing.
  @Override
  public void initialize() {
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof GifDrawable) {
      // For a GIF, only the first frame is prepared.
      GifDrawable animatable = ((GifDrawable) drawable);
      Bitmap bitmap = animatable.getFirstFrame();
      bitmap.prepareToDraw();
    }
  }

  @Override
  public final Object get() {
    // A drawable with constant state yields a new instance on each call, so callers don't share
    // bounds. Without constant state, the same drawable is returned every time.
    Drawable.ConstantState constantState = drawable.getConstantState();
    return constantState == null ? drawable : constantState.newDrawable();
  }
}
