package com.obvezo.cuneotrekking.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.obvezo.cuneotrekking.R;

import app.hikes.PreferenceStore;
import app.ui.fragments.ProfileClickListener;
import app.ui.fragments.ProfileHelpListener;

/**
 * The Profile tab: the user's account, the site's pages (opened signed in), rating the app, help
 * and support, and logout. Each entry of res/xml/profile_preferences.xml is wired to the
 * listener kind that serves it.
 */
public class ProfileFragment extends PreferenceFragmentCompat {

    /** Opens the help and support screen; it reports nothing back but its closing. */
    public final ActivityResultLauncher<Intent> helpLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Log.d("ProfileFragment", "help and support closed (" + result.getResultCode() + ")");
                }
            });

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.profile_preferences, rootKey);

        Preference account = findPreference("pref_account");
        // The account entry names the logged-in user.
        account.setSummary(PreferenceStore.getInstance(getContext()).preferences.getString("user_mail", null));
        account.setOnPreferenceClickListener(new ProfileHelpListener(this, 0));
        findPreference("pref_logout").setOnPreferenceClickListener(new ProfileHelpListener(this, 1));
        findPreference("pref_shop").setOnPreferenceClickListener(new ProfileHelpListener(this, 2));
        findPreference("pref_developer").setOnPreferenceClickListener(new ProfileHelpListener(this, 3));
        findPreference("pref_help").setOnPreferenceClickListener(new ProfileHelpListener(this, 4));

        findPreference("pref_partner").setOnPreferenceClickListener(new ProfileClickListener(this, 0));
        findPreference("pref_supporter").setOnPreferenceClickListener(new ProfileClickListener(this, 1));
        findPreference("pref_privacy").setOnPreferenceClickListener(new ProfileClickListener(this, 2));
        findPreference("pref_rate").setOnPreferenceClickListener(new ProfileClickListener(this, 3));
        findPreference("pref_contact").setOnPreferenceClickListener(new ProfileClickListener(this, 4));
    }
}
