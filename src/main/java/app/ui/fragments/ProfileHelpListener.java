/*
 * Second set of profile preference actions, selected by kind. They cover the account and shop
 * pages built from base_url, a logout confirmation dialog, a fixed external page and the help and
 * support screen. Every branch returns false, so clicks are reported as not handled.
 */
package app.ui.fragments;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import app.listeners.ActionDialogListener;

import com.obvezo.cuneotrekking.HelpSupportActivity;
import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.ui.main.ProfileFragment;

import links.UrlOpener;

public final class ProfileHelpListener implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final ProfileFragment fragment;

    public ProfileHelpListener(ProfileFragment profileFragment, int kind) {
        this.kind = kind;
        fragment = profileFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 0:
                final String ACCOUNT_URL = fragment.getString(R.string.base_url) + "mio-account/edit-account/#cnt_start";
                UrlOpener.open(fragment.getContext(), ACCOUNT_URL);
                break;
            case 1:
                // Logout runs only after confirmation: OK hands off to an ActionDialogListener
                // built with 3 and the fragment, while cancel just dismisses.
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setMessage(R.string.pref_logout_question);
                builder.setPositiveButton(fragment.getString(android.R.string.ok),
                        new ActionDialogListener(3, fragment));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.create().show();
                break;
            case 2:
                final String SHOP_URL = fragment.getString(R.string.base_url) + "negozio/";
                UrlOpener.open(fragment.getContext(), SHOP_URL);
                break;
            case 3:
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/")));
                break;
            default:
                Intent support = new Intent(fragment.getContext(), HelpSupportActivity.class);
                // Launching through the fragment's helpLauncher, rather than startActivity,
                // delivers the support screen's result to the callback registered with that
                // launcher.
                fragment.helpLauncher.launch(support);
        }
        return false;
    }
}
