package app.dispatch;

import android.os.Bundle;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * Stand-in for androidx.core's InputConnectionCompat.OnCommitContentListener under the shrunk
 * build's name: performReceiveContent = onCommitContent, which the real call hands on to.
 */
public interface ContentCommitListener extends InputConnectionCompat.OnCommitContentListener {

    boolean performReceiveContent(CommittedContent content, int flags, Bundle opts);

    @Override
    default boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts) {
        return performReceiveContent(new CommittedContent(info), flags, opts);
    }
}
