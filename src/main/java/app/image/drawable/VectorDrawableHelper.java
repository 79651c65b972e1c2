package app.image.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class VectorDrawableHelper {
  /**
   * Volatile so that, once a NoClassDefFoundError clears it, every thread skips the compat path
   * from then on.
   */
  public static volatile boolean vectorEnabled = true;

  public static Drawable loadDrawable(final Context original, final Context context,
                                      final int id, final Resources.Theme theme) {
    try {
      if (vectorEnabled) {
        // With a theme, the context is wrapped so the drawable resolves attributes against that
        // theme.
        return theme != null
                ? AppCompatResources.getDrawable(new ContextThemeWrapper(context, theme), id)
                : AppCompatResources.getDrawable(context, id);
      }
    } catch (NoClassDefFoundError cnf) {
      vectorEnabled = false;
    } catch (IllegalStateException ise) {
      // Rethrow only when the drawable comes from the calling package itself
      if (original.getPackageName().equals(context.getPackageName())) {
        throw ise;
      }
      // Drawables from another package are loaded through the context loader instead of failing.
      return ContextCompat.getDrawable(context, id);
    } catch (Resources.NotFoundException nf) {
      // Fall through to the plain resources lookup below
    }
    // Use the given theme, or the context's own theme when none is given
    final Resources.Theme current = theme != null ? theme : context.getTheme();
    // Reached when vector loading is disabled, its classes are missing, or the id was not found.
    return ResourcesCompat.getDrawable(context.getResources(), id, current);
  }
}
