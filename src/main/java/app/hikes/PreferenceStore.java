/*
 * Lazily builds one process-wide store holding two SharedPreferences under the app name: a plain
 * one and an encrypted one. If encryption setup throws, the encrypted slot points at the plain
 * instance.
 */
package app.hikes;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.obvezo.cuneotrekking.R;

public final class PreferenceStore {

    public static PreferenceStore instance;

    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences securePreferences;

    /**
     * Synchronized so that concurrent first calls build only one store; later calls ignore the
     * context argument and return the existing instance.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold on to the caller's
            // activity.
            Context ctx = context.getApplicationContext();
            PreferenceStore store = new PreferenceStore();
            store.context = ctx;
            store.preferences = store.context.getSharedPreferences(ctx.getString(R.string.app_name), Context.MODE_PRIVATE);
            try {
                // Keys use deterministic AES256-SIV, so the same name always maps to the same
                // stored key, and values use AES256-GCM, both under a master key from the Android
                // keystore.
                store.securePreferences = EncryptedSharedPreferences.create(
                        ctx.getString(R.string.app_name),
                        MasterKeys
                                .getOrCreate(
                                        MasterKeys.AES256_GCM_SPEC),
                        ctx,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            } catch (Exception e) {
                // fall back to the plain preferences
                store.securePreferences = store.preferences;
            }
            instance = store;
        }
        return instance;
    }

}
