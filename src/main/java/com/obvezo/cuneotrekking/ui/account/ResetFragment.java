/*
 * Shows a single email field for a password reset and hands the request to the host activity.
 * onAttach casts the host to ResetListener and registers this fragment with it through
 * setResetFragment, and onDetach drops the listener. The send button and the keyboard action on
 * the email field both report to this fragment through their listeners.
 */
package com.obvezo.cuneotrekking.ui.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obvezo.cuneotrekking.R;
import com.google.android.material.textfield.TextInputLayout;

import app.listeners.ViewClickListener;
import signin.ResetEditorActionListener;

public class ResetFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;

    public TextInputLayout emailLayout;
    /**
     * Taken from emailLayout, so the layout must contain an EditText.
     */
    public EditText emailInput;

    public ResetListener listener;

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            listener = (ResetListener) activity;
            // setResetFragment runs only after the cast succeeds, so a host of the wrong type is
            // never registered.
            listener.setResetFragment(this);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement ResetFragmentListener");
        }
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_reset, container, false);

        emailLayout = view.findViewById(R.id.email_layout);
        emailInput = emailLayout.getEditText();

        // Unlike the login screen's reset link, this click listener is given the fragment rather
        // than the view.
        view.findViewById(R.id.send_mail).setOnClickListener(new ViewClickListener(4, this));

        // The keyboard action on the email field is handled by a ResetEditorActionListener that
        // holds this fragment.
        emailInput.setOnEditorActionListener(new ResetEditorActionListener(this));

        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // After detach the listener is null, while the host may still hold the fragment it
        // received through setResetFragment.
        listener = null;
    }

    /**
     * Hosts implement both methods: setResetFragment is called during onAttach, and onReset takes
     * the email to reset.
     */
    public interface ResetListener {
        void setResetFragment(ResetFragment fragment);

        void onReset(String email);
    }
}
