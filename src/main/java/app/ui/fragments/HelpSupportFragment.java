/*
 * Fills a help and support preference screen with read-only summaries: the OS release, a fixed app
 * version label, the device maker and model, the default locale's language and country codes, and
 * the stored user e-mail.
 */
package app.ui.fragments;

import android.os.Build;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.hikes.PreferenceStore;

import com.obvezo.cuneotrekking.R;

import java.util.Locale;

public final class HelpSupportFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.help_support_preferences, rootKey);
        // findPreference returns null for a key that is not in the XML, so every key used here
        // must exist in help_support_preferences.
        Preference versionOs = findPreference("pref_os_version");
        versionOs.setSummary("Android " + Build.VERSION.RELEASE);
        Preference versionApp = findPreference("pref_app_version");
        // The text is the fixed string followed by the fixed number in parentheses. The locale
        // affects only how the number's digits are formatted.
        versionApp.setSummary(String.format(Locale.getDefault(),  "%1$s (%2$d)", "2.18", 18946));
        Preference device = findPreference("pref_device");
        device.setSummary(Build.MANUFACTURER + " " + Build.MODEL);
        Preference language = findPreference("pref_language");
        language.setSummary(Locale.getDefault().getLanguage());
        Preference country = findPreference("pref_country");
        country.setSummary(Locale.getDefault().getCountry());
        Preference username = findPreference("pref_username");
        PreferenceStore preferenceStore = PreferenceStore.getInstance(getContext());
        // getString returns the null default when "user_mail" is not stored, so the summary stays
        // blank.
        username.setSummary(preferenceStore.preferences.getString("user_mail", null));
    }
}
