package colors;

import android.content.Context;

import com.google.android.material.color.MaterialColors;

/**
 * Stand-in for material's com.google.android.material.color.MaterialColors under the shrunk
 * build's name: layer takes the overlay alpha first.
 */
public final class ThemeColors {

    private ThemeColors() {
    }

    public static int getColor(Context context, int colorAttributeResId, int defaultValue) {
        return MaterialColors.getColor(context, colorAttributeResId, defaultValue);
    }

    public static int layer(float overlayAlpha, int backgroundColor, int overlayColor) {
        return MaterialColors.layer(backgroundColor, overlayColor, overlayAlpha);
    }
}
