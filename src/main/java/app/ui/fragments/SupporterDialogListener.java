/*
 * Opens the supporter product page when the positive button of a supporter dialog is pressed. The
 * URL is the base_url string resource with a fixed path added to the end. Both switch branches
 * build the same URL, so every mode has the same effect.
 */
package app.ui.fragments;

import android.content.DialogInterface;

import links.UrlOpener;

import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.ui.main.HikeDetailFragment;

public final class SupporterDialogListener implements DialogInterface.OnClickListener {
    public static final int ACTION_OPEN_SUPPORTER = 0;
    public final HikeDetailFragment fragment;
    public final int mode;

    public SupporterDialogListener(HikeDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String url;
        switch (mode) {
            case ACTION_OPEN_SUPPORTER:
                // The path is appended without a leading slash, so base_url must end with one for
                // the URL to be well formed.
                url = fragment.getString(R.string.base_url) + "prodotto/cuneotrekking-supporter/";
                UrlOpener.open(fragment.getContext(), url);
                break;
            default:
                url = fragment.getString(R.string.base_url) + "prodotto/cuneotrekking-supporter/";
                UrlOpener.open(fragment.getContext(), url);
                break;
        }
    }
}
