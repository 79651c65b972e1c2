package contexthelpers;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for androidx.core.content.ContextCompat under the shrunk build's name:
 * DrawableLoader.getDrawable is ContextCompat.getDrawable.
 */
public final class ContextHelper {

    private ContextHelper() {
    }

    public static final class DrawableLoader {

        private DrawableLoader() {
        }

        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
