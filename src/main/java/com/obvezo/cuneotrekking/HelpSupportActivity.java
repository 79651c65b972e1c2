/*
 * Shows a help screen: a toolbar whose close button ends it with a cancelled result, a help
 * fragment placed in the container, and a request-support button whose click goes to a listener
 * that receives this activity.
 */
package com.obvezo.cuneotrekking;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.ui.BaseActivity;
import app.ui.fragments.HelpSupportFragment;
import app.listeners.ActionClickListener;

public final class HelpSupportActivity extends BaseActivity {

    public static final int defaultResult = RESULT_CANCELED;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_support);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so each setting is guarded; without a bar the
        // screen still opens, only without the close button.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
        }

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
        }

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.container, new HelpSupportFragment());
            transaction.commit();
        }

        Button requestSupport = findViewById(R.id.request_support);
        requestSupport.setOnClickListener(new ActionClickListener(3, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            // Home reports RESULT_CANCELED with an empty Intent before going back; other items
            // fall through to the superclass.
            setResult(defaultResult, new Intent());
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

}
