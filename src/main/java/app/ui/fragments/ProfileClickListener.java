/*
 * Preference click handler for the profile screen, where kind chooses one of five actions. It
 * opens a fixed partner page, opens site pages built from the base_url string resource (supporter
 * purchase, privacy policy, contact), or opens this app's store listing for rating. Every branch
 * returns false to the preference framework.
 */
package app.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.ui.main.ProfileFragment;

import links.UrlOpener;

public final class ProfileClickListener implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final ProfileFragment fragment;

    public ProfileClickListener(ProfileFragment profileFragment, int kind) {
        this.kind = kind;
        fragment = profileFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 0:
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://partner.example/")));
                break;
            case 1:
                // The base_url string and the path are joined as they are, with no separator added
                // between them.
                final String BUY_SUPPORTER_URL = fragment.getString(R.string.base_url) + "prodotto/app-supporter/";
                UrlOpener.open(fragment.getContext(), BUY_SUPPORTER_URL);
                break;
            case 2:
                final String LICENSE_URL = fragment.getString(R.string.base_url) + "about/privacy-policy/#app_android";
                UrlOpener.open(fragment.getContext(), LICENSE_URL);
                break;
            case 3:
                // The store listing is addressed by this app's package name, read from the context
                // at click time.
                Uri uri = Uri.parse("market://details?id=" + fragment.getContext().getPackageName());
                Intent rate = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the store as a separate document in its own task and keep it
                // out of the history stack, so leaving it returns to the profile screen unchanged.
                rate.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    fragment.startActivity(rate);
                } catch (ActivityNotFoundException e) {
                    // When no app handles market links, the same listing is opened as a web page
                    // instead.
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + fragment.getContext().getPackageName())));
                }
                break;
            default:
                final String CONTACT_US_URL = fragment.getString(R.string.base_url) + "contattaci/";
                UrlOpener.open(fragment.getContext(), CONTACT_US_URL);
        }
        // Returning false reports the click as not handled to the preference framework.
        return false;
    }
}
