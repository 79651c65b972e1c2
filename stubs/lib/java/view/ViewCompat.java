package view;

import android.view.View;

import androidx.core.view.ContentInfoCompat;

/**
 * Stand-in for androidx.core.view.ViewCompat under the shrunk build's name: hands on to it.
 */
public final class ViewCompat {

    private ViewCompat() {
    }

    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
        return androidx.core.view.ViewCompat.performReceiveContent(view, payload);
    }
}
