/*
 * Builds the sign-up form and fetches user categories from the API while the form is on screen.
 * onAttach casts the host to RegisterListener, which is kept until onDetach. onCreateView binds
 * the name, email and password fields, the category dropdown and two checkboxes, and renders the
 * privacy consent text with a tappable link. It then enqueues the categories request, whose result
 * goes to a CategoriesCallback holding this fragment. The sign-up button, the password keyboard
 * action and the privacy checkbox all report back to this fragment through their listeners, and
 * onStop cancels the pending request.
 */
package com.obvezo.cuneotrekking.ui.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import com.obvezo.cuneotrekking.MainApplication;
import androidx.fragment.app.Fragment;

import com.obvezo.cuneotrekking.R;
import com.obvezo.cuneotrekking.models.Account;
import com.obvezo.cuneotrekking.requests.responses.CategoryResponse;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import app.listeners.ActionClickListener;
import app.listeners.CheckedChangeListener;
import retrofit2.Call;
import signin.CategoriesCallback;
import signin.EditorActionListener;

public class RegisterFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;

    public TextInputLayout firstNameLayout;
    public TextInputLayout lastNameLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout passwordLayout;
    public TextInputLayout categoryLayout;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public EditText passwordInput;
    public AutoCompleteTextView categoryDropdown;
    public MaterialCheckBox privacyCheckBox;
    public MaterialCheckBox newsletterCheckBox;
    public Button signUpButton;

    /**
     * Kept as a field so onStop can cancel it. A cancelled Retrofit call reports a failure to its
     * callback instead of a response.
     */
    public Call<List<CategoryResponse>> categoriesCall;

    public List<String> categoryNames;
    public List<CategoryResponse> categories;

    public RegisterListener listener;

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            // A host that cannot receive onRegister fails here at attach time.
            listener = (RegisterListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement RegisterFragmentListener");
        }
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        firstNameLayout = view.findViewById(R.id.first_name_layout);
        lastNameLayout = view.findViewById(R.id.last_name_layout);
        emailLayout = view.findViewById(R.id.email_layout);
        passwordLayout = view.findViewById(R.id.password_layout);
        categoryLayout = view.findViewById(R.id.category_layout);
        categoryDropdown = view.findViewById(R.id.category_dropdown);
        firstNameInput = firstNameLayout.getEditText();
        lastNameInput = lastNameLayout.getEditText();
        emailInput = emailLayout.getEditText();
        passwordInput = passwordLayout.getEditText();
        privacyCheckBox = view.findViewById(R.id.privacy_policy);
        // Without LinkMovementMethod the anchor is drawn as a link but tapping it does nothing.
        privacyCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        // The format string's placeholder receives an HTML anchor, and Html.fromHtml turns the
        // result into styled text carrying a clickable link span.
        privacyCheckBox.setText(Html.fromHtml(
                String.format(
                        getString(R.string.sign_up_privacy_policy),
                        "<a href='https://app.example/about/privacy-policy/#app_android'>" +
                                "dell\u2019informativa privacy" +
                        "</a>"
                )
        ));
        newsletterCheckBox = view.findViewById(R.id.news_letter);
        signUpButton = view.findViewById(R.id.sign_up);

        // A new Call is created every time the view is built, because a Retrofit Call can be
        // executed only once.
        categoriesCall = MainApplication.api.getUserCategories();
        // enqueue runs the request off the main thread, and on Android Retrofit delivers the
        // callback on the main thread.
        categoriesCall.enqueue(new CategoriesCallback(this));

        signUpButton.setOnClickListener(new ActionClickListener(7, this));
        passwordInput.setOnEditorActionListener(new EditorActionListener(1, this));
        // Changes to the privacy box's checked state are reported to this fragment through the
        // listener.
        privacyCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detaching.
        listener = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cancels the request when the fragment stops being visible, so its callback gets a
        // cancellation failure instead of categories.
        categoriesCall.cancel();
    }

    public interface RegisterListener {
        void onRegister(Account account);
    }
}
