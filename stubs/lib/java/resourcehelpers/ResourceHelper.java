package resourcehelpers;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * Stand-in for androidx.core.content.res.ResourcesCompat under the shrunk build's name:
 * DrawableLoader.getDrawable is ResourcesCompat.getDrawable.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static final class DrawableLoader {

        private DrawableLoader() {
        }

        public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
            return ResourcesCompat.getDrawable(resources, id, theme);
        }
    }
}
