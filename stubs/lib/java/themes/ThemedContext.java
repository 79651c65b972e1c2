package themes;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Stand-in for androidx.appcompat.view.ContextThemeWrapper under the shrunk build's name.
 */
public final class ThemedContext extends ContextThemeWrapper {

    public ThemedContext(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
