package app.dispatch;

import android.content.ClipDescription;
import android.net.Uri;

import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * Stand-in for androidx.core's InputContentInfoCompat under the shrunk build's name; impl hands
 * each call on to the real object (getInputContentInfo = unwrap).
 */
public final class CommittedContent {

    public final Impl impl;

    public CommittedContent(InputContentInfoCompat info) {
        this.impl = new Impl(info);
    }

    public static final class Impl {

        public final InputContentInfoCompat info;

        Impl(InputContentInfoCompat info) {
            this.info = info;
        }

        public void requestPermission() {
            info.requestPermission();
        }

        public Object getInputContentInfo() {
            return info.unwrap();
        }

        public ClipDescription getDescription() {
            return info.getDescription();
        }

        public Uri getContentUri() {
            return info.getContentUri();
        }

        public Uri getLinkUri() {
            return info.getLinkUri();
        }
    }
}
