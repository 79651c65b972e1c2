package graphics;

import androidx.core.graphics.ColorUtils;

/**
 * Stand-in for androidx.core.graphics.ColorUtils under the shrunk build's name: withAlpha is
 * setAlphaComponent, composite is compositeColors.
 */
public final class ColorMath {

    private ColorMath() {
    }

    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int composite(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }
}
