/*
 * Shows an email and password form and turns a valid submission into a Credentials object for the
 * host activity. onAttach casts the activity to LoginListener and keeps it until onDetach.
 * onCreateView prefills the email from stored preferences and wires the login button and the
 * password keyboard action, both given this fragment. attemptLogin validates both fields, shows
 * errors on their TextInputLayouts, and calls onLogin only when both pass.
 */
package com.obvezo.cuneotrekking.ui.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.models.Credentials;
import com.google.android.material.textfield.TextInputLayout;

import app.listeners.ActionClickListener;
import app.listeners.ViewClickListener;
import app.hikes.PreferenceStore;
import signin.EditorActionListener;

public class LoginFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;

    public TextInputLayout emailLayout;
    public TextInputLayout passwordLayout;
    public EditText emailInput;
    public EditText passwordInput;

    public LoginListener listener;

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement LoginListener fails here at attach time rather than
            // on the first login attempt.
            listener = (LoginListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement LoginFragmentListener");
        }
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        view.findViewById(R.id.reset).setOnClickListener(new ViewClickListener(3, view));
        emailLayout = view.findViewById(R.id.email_layout);
        passwordLayout = view.findViewById(R.id.password_layout);
        // getEditText returns the EditText nested in the TextInputLayout, so the layout must
        // contain one or the next line throws NullPointerException.
        emailInput = emailLayout.getEditText();
        // With no saved "user_mail" the default is null, and setText(null) leaves the field empty.
        emailInput.setText(PreferenceStore.getInstance(getContext()).preferences.getString("user_mail", null));
        passwordInput = passwordLayout.getEditText();
        view.findViewById(R.id.login).setOnClickListener(new ActionClickListener(6, this));
        passwordInput.setOnEditorActionListener(new EditorActionListener(0, this));
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached activity, which means
        // attemptLogin must not run after this.
        listener = null;
    }

    public final void attemptLogin() {
        boolean errorInEmail = false;
        // Old errors are cleared first so a corrected field stops showing its message.
        emailLayout.setError(null);
        passwordLayout.setError(null);

        Editable email = emailInput.getText();
        // Empty text and text that fails the platform email pattern get the same error message.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailLayout.setError(getString(R.string.error_email));
            errorInEmail = true;
        }

        if (passwordInput.getText().toString().matches("")) {
            passwordLayout.setError(getString(R.string.error_not_empty));
        } else if (!errorInEmail) {
            listener.onLogin(
                    new Credentials(
                            emailInput.getText().toString(),
                            passwordInput.getText().toString(),
                            false
                    )
            );
        }
    }

    public interface LoginListener {
        void onLogin(Credentials credentials);
    }
}
