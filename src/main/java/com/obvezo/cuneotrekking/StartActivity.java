package com.obvezo.cuneotrekking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.hikes.PreferenceStore;
import links.UrlOpener;
import okhttp3.HttpUrl;

/**
 * This is the first activity opened by the app.
 * If an account token is stored, {@link MainActivity} is launched, otherwise {@link AccountActivity}.
 */
public class StartActivity extends androidx.appcompat.app.AppCompatActivity {
    private PreferenceStore preferenceStore = PreferenceStore.getInstance(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Open notification detail view
        Bundle bundle = getIntent().getExtras();
        // A notification payload with an "id" opens the link built below instead of starting an
        // activity.
        if (bundle != null && bundle.getString("id") != null) {
            String id = bundle.getString("id");

            // Get registration ID used to bind user to device
            SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String registrationId = defaultPreferences.getString("registration_id", null);

            String gotoURL = getString(R.string.base_url) + "pnfw/goto/";

            // Build the URL with the query parameters
            HttpUrl.Builder builder = HttpUrl.get(gotoURL).newBuilder();
            builder.addQueryParameter("os", "Android");
            // The registration id may be null when none has been stored.
            builder.addQueryParameter("token", registrationId);
            builder.addQueryParameter("post", id);

            UrlOpener.open(getApplicationContext(), builder.build().toString());
            // Nothing of this screen is shown: it leaves the back stack once the page is asked for.
            finish();
        } else {
            // Fetched again here; the field initializer already set it.
            preferenceStore = PreferenceStore.getInstance(this);

            // Switch to the next activity
            Intent activityIntent = new Intent();

            // Logged in
            Class<?> next;
            if (preferenceStore.preferences.getString("access_token", null) == null) {
                next = AccountActivity.class;
            } else {
                Uri uri = getIntent().getData();

                // A deep-link "id" is kept only for logged-in users and is passed as a "details"
                // action.
                if (uri != null && uri.getQueryParameter("id") != null) {
                    activityIntent.setAction("details");
                    activityIntent.putExtra("id", uri.getQueryParameter("id"));
                }

                next = MainActivity.class;
            }
            activityIntent.setClass(this, next);

            startActivity(activityIntent);

            // After we start the intent we don't need it anymore
            finish();
        }
    }
}
