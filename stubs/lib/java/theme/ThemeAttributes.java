package theme;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Stand-in for material's com.google.android.material.resources.MaterialAttributes under the
 * shrunk build's name.
 */
public final class ThemeAttributes {

    private ThemeAttributes() {
    }

    public static TypedValue resolve(Context context, int attributeResId) {
        return MaterialAttributes.resolve(context, attributeResId);
    }
}
