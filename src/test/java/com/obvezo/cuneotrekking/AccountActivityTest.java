/*
 * Drives AccountActivity under Robolectric against the stub server; server, settle(), USER and
 * PASSWORD come from AppTestSupport. Each test reaches the welcome slider, login, sign-up or reset
 * form by clicking real views and typing into its TextInputLayouts, with settle() after every
 * action. It then checks the outcome in three places: the stored preferences, the next started
 * activity, and the arguments of the dialog fragment on screen.
 */
package com.obvezo.cuneotrekking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import app.dialogs.ErrorDialogFragment;
import app.dialogs.NoticeDialogFragment;
import app.hikes.PreferenceStore;
import app.push.PushNotifications;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import wpstub.WordPressServer;

/** Login, sign-up and password reset on AccountActivity, with their error paths. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest extends AppTestSupport {

    /**
     * Set by open(); the reset tests reach it through requestReset.
     */
    private AccountActivity activity;

    @Test
    public void sliderThenLoginStoresTheSessionAndOpensMain() throws Exception {
        open();
        ViewPager slider = activity.findViewById(R.id.slider);
        // The adapter holds three pages; selecting page 1 must hide the first text block and show
        // the second.
        assertEquals(3, slider.getAdapter().getCount());
        slider.setCurrentItem(1);
        assertEquals(View.GONE, activity.findViewById(R.id.slide1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.slide2).getVisibility());

        logIn(USER, PASSWORD);
        SharedPreferences stored = prefs();
        assertEquals(USER, stored.getString("user_mail", null));
        assertTrue(stored.contains("refresh_token"));
        // The push registrar must hold the same access token as the preferences, with the Bearer
        // prefix.
        assertEquals("Bearer " + stored.getString("access_token", null),
                PushNotifications.instance.registrar.tokenRef.get());
        // The stored token is the server's: an authorised call goes through with it.
        assertTrue(MainApplication.api.requestAuthUrl(new HashMap<>()).execute().isSuccessful());
        // A plain login starts MainActivity without isNew and finishes the account screen.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.hasExtra("isNew"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badEmailAndEmptyPasswordAreRefusedOnTheForm() throws Exception {
        open();
        // This address fails the form's email check and the empty password the non-empty check;
        // both errors show together and no request leads anywhere.
        logIn("mario@example", "");
        assertEquals(activity.getString(R.string.error_email), layout(R.id.email_layout).getError());
        assertEquals(activity.getString(R.string.error_not_empty), layout(R.id.password_layout).getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        open();
        // Any password other than PASSWORD: the server's own message becomes the error dialog's
        // message under the login title, and no token is stored.
        logIn(USER, "Trail2023!");
        assertError(R.string.error_login, "Nome utente o password non corretti.");
        assertFalse(prefs().contains("access_token"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signUpNeedsPrivacyThenLogsInAndMainShowsTheNotice() throws Exception {
        open();
        // fillSignUp leaves the category and the privacy box for the test to set.
        fillSignUp("anna@example.com");
        // The category picked as a user does: a tap on the field, then an entry of the list it shows.
        AutoCompleteTextView categories = activity.findViewById(R.id.category_dropdown);
        // A down and an up at the same point, 50 ms apart, make the tap that opens the suggestion
        // popup.
        long now = SystemClock.uptimeMillis();
        categories.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        categories.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
        assertTrue(categories.isPopupShowing());
        // The popup's ListView has no public getter, so reflection reads AutoCompleteTextView's
        // private mPopup field; a rename of that field breaks this test.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView names = ((ListPopupWindow) popup.get(categories)).getListView();
        // The stub serves two categories; position 1 is picked, and the registered user must later
        // carry its id, 72.
        assertEquals(2, names.getCount());
        names.performItemClick(null, 1, 1);
        assertEquals("Guida", categories.getText().toString());
        View signUp = activity.findViewById(R.id.sign_up);
        // Sign-up stays disabled until the privacy box is checked.
        assertFalse(signUp.isEnabled());
        ((CheckBox) activity.findViewById(R.id.privacy_policy)).setChecked(true);
        assertTrue(signUp.isEnabled());
        signUp.performClick();
        settle();

        // The stub's user list shows the account was registered with the chosen category's id.
        WordPressServer.User anna = server.users().stream()
                .filter(user -> "anna@example.com".equals(user.email)).findFirst().get();
        assertTrue(anna.registered);
        assertEquals(72, anna.category);
        assertEquals("anna@example.com", prefs().getString("user_mail", null));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertTrue(main.getBooleanExtra("isNew", false));

        // MainActivity is built from the very intent the account screen started, so the isNew
        // extra reaches it and it must show the notice dialog.
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        assertEquals(activity.getString(R.string.notice_title), shownDialog(shell, NoticeDialogFragment.class)
                .getString("title"));
    }

    @Test
    public void signUpWithATakenEmailShowsTheServersError() throws Exception {
        open();
        fillSignUp(USER);
        ((AutoCompleteTextView) activity.findViewById(R.id.category_dropdown)).setText("Escursionista", false);
        ((CheckBox) activity.findViewById(R.id.privacy_policy)).setChecked(true);
        activity.findViewById(R.id.sign_up).performClick();
        settle();
        // USER already has an account, so the server refuses it and its message shows under the
        // sign-up error title.
        assertError(R.string.error_sign_up, "Questo indirizzo email è già registrato.");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resetSendsTheRequestShowsTheAnswerAndGoesBack() throws Exception {
        requestReset(USER);
        // The stub recorded the email of the lost-password request.
        assertEquals(USER, server.lastLostPasswordRequest().email());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ti abbiamo inviato un'email con il link per reimpostare la password.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // After the answer dialog's button, the account nav host must be back on the login
        // fragment.
        assertEquals(R.id.fragment_login, Navigation.findNavController(activity, R.id.account_nav_host_fragment)
                .getCurrentDestination().getId());
    }

    @Test
    public void resetForAnUnknownEmailShowsTheServersError() throws Exception {
        requestReset("nobody@example.com");
        assertNull(server.lastLostPasswordRequest().email());
        assertError(R.string.error_reset, "Nessun utente registrato con questo indirizzo email.");
    }

    /**
     * Builds and starts a fresh AccountActivity, replacing any earlier one.
     */
    private void open() throws Exception {
        activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        settle();
    }

    /** From the slider to the login form, then the form sent. */
    private void logIn(String email, String password) throws Exception {
        activity.findViewById(R.id.login).performClick();
        settle();
        layout(R.id.email_layout).getEditText().setText(email);
        layout(R.id.password_layout).getEditText().setText(password);
        // On the form the same id is the submit button, not the welcome screen's login button.
        activity.findViewById(R.id.login).performClick();
        settle();
    }

    private void fillSignUp(String email) throws Exception {
        // From the welcome screen this opens the form; the tests later click the same id as the
        // form's submit button.
        activity.findViewById(R.id.sign_up).performClick();
        settle();
        layout(R.id.first_name_layout).getEditText().setText("Anna");
        layout(R.id.last_name_layout).getEditText().setText("Bruno");
        layout(R.id.email_layout).getEditText().setText(email);
        layout(R.id.password_layout).getEditText().setText("Colle#2024");
    }

    /**
     * Welcome screen, then the login form, then its reset link, before the email is typed and
     * sent.
     */
    private void requestReset(String email) throws Exception {
        open();
        activity.findViewById(R.id.login).performClick();
        settle();
        activity.findViewById(R.id.reset).performClick();
        settle();
        layout(R.id.email_layout).getEditText().setText(email);
        activity.findViewById(R.id.send_mail).performClick();
        settle();
    }

    /**
     * Checks the title resource and the raw message passed as the dialog's arguments, not its
     * views.
     */
    private void assertError(int title, String message) {
        Bundle error = shownDialog(activity, ErrorDialogFragment.class);
        assertEquals(activity.getString(title), error.getString("title"));
        assertEquals(message, error.getString("message"));
    }

    /** The arguments of the showing dialog fragment of that type. */
    private static Bundle shownDialog(FragmentActivity host, Class<? extends DialogFragment> type) {
        for (androidx.fragment.app.Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            // Only a dialog still showing counts, so a dismissed one of the same type is skipped.
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog().isShowing()) {
                return fragment.getArguments();
            }
        }
        // A missing dialog fails the test with the expected type named.
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    private TextInputLayout layout(int id) {
        return activity.findViewById(id);
    }

    private static SharedPreferences prefs() {
        // Reads through the app's PreferenceStore, so the tests see what the login code stored.
        return PreferenceStore.getInstance(ApplicationProvider.getApplicationContext()).preferences;
    }
}
