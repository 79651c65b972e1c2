package androidx.preference;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for androidx.preference.PreferenceFragmentCompat under the shrunk build's name, with
 * the members the app calls by their shrunk names: l0 = onCreatePreferences (rootKey only),
 * m0 = setPreferencesFromResource, c = findPreference, and the Fragment members p = getContext,
 * n = getActivity, t = getString.
 */
public abstract class b_2 extends PreferenceFragmentCompat {

    public abstract void l0(String rootKey);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        l0(rootKey);
    }

    public void m0(int preferencesResId, String key) {
        setPreferencesFromResource(preferencesResId, key);
    }

    public <T extends Preference> T c(CharSequence key) {
        return findPreference(key);
    }

    public Context p() {
        return getContext();
    }

    public FragmentActivity n() {
        return getActivity();
    }

    public String t(int resId) {
        return getString(resId);
    }
}
