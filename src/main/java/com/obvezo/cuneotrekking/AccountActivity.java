/*
 * Each of the three form callbacks opens a progress dialog, enqueues one MainApplication.api call
 * and hides the dialog on every outcome before going on. A failure, whether an HTTP error or a
 * transport error, becomes an ErrorEvent on the EventBus with a localized title and a message. The
 * progressDialog field is shared by all three flows, and resetFragment must be set through
 * setResetFragment before a reset answer arrives, because the answer's OK button is given that
 * fragment.
 */
package com.obvezo.cuneotrekking;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.obvezo.cuneotrekking.models.Account;
import com.obvezo.cuneotrekking.models.Credentials;
import com.obvezo.cuneotrekking.requests.responses.OAuthResponse;
import com.obvezo.cuneotrekking.requests.responses.RegisterResponse;
import com.obvezo.cuneotrekking.requests.responses.ResetResponse;
import com.obvezo.cuneotrekking.ui.account.LoginFragment;
import com.obvezo.cuneotrekking.ui.account.RegisterFragment;
import com.obvezo.cuneotrekking.ui.account.ResetFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.events.ErrorEvent;
import app.hikes.PreferenceStore;
import app.listeners.ActionDialogListener;
import app.push.PushNotifications;
import app.ui.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Host of the account screens (welcome slider, login, sign-up, password reset, see
 * res/navigation/account_navigation.xml). It talks to the server for them: a login stores the
 * tokens and the user's mail and opens {@link MainActivity}; a sign-up logs the new user in; a
 * reset request shows the server's answer and goes back to the login form.
 */
public class AccountActivity extends BaseActivity implements LoginFragment.LoginListener,
        RegisterFragment.RegisterListener, ResetFragment.ResetListener {

    /**
     * The dialog of the request in flight; hideProgress sets it back to null, so a second hide
     * does nothing.
     */
    public ProgressDialog progressDialog;
    /**
     * Null until the reset form registers itself.
     */
    public ResetFragment resetFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
    }

    @Override
    public void onLogin(final Credentials credentials) {
        showProgress();
        // "password" is passed as the OAuth grant type, with the typed address as username.
        MainApplication.api.loginWithPassword("password", credentials.getUsername(), credentials.getPassword())
                .enqueue(new Callback<OAuthResponse>() {
                    @Override
                    public void onResponse(Call<OAuthResponse> call, Response<OAuthResponse> response) {
                        hideProgress();
                        // A 2xx answer with no body also counts as a failure.
                        if (response.isSuccessful() && response.body() != null) {
                            loggedIn(credentials, response.body());
                        } else {
                            showError(R.string.error_login, errorMessage(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<OAuthResponse> call, Throwable t) {
                        hideProgress();
                        showError(R.string.error_login, t.getLocalizedMessage());
                    }
                });
    }

    /**
     * The tokens go where every reader takes them from, the push client sends the new one from
     * now on, and the main screen starts afresh (with the welcome notice after a sign-up).
     */
    public final void loggedIn(Credentials credentials, OAuthResponse tokens) {
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // MainActivity already finds the tokens.
        PreferenceStore.getInstance(this).preferences.edit()
                .putString("access_token", tokens.getAccessToken())
                .putString("refresh_token", tokens.getRefreshToken())
                .putString("user_mail", credentials.getUsername())
                .apply();
        // The scheme is prefixed here, so a token abc is stored as "Bearer abc".
        PushNotifications.instance.registrar.tokenRef.set("Bearer " + tokens.getAccessToken());

        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task, together with finish(), leaves no account screen to go back to.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (credentials.isNew()) {
            intent.putExtra("isNew", true);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onRegister(final Account account) {
        showProgress();
        MainApplication.api.register(account).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                hideProgress();
                // Only the status matters; the registration body is not read.
                if (response.isSuccessful()) {
                    // The new account logs in at once.
                    onLogin(new Credentials(account.getEmail(), account.getPassword(), true));
                } else {
                    showError(R.string.error_sign_up, errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                hideProgress();
                showError(R.string.error_sign_up, t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void setResetFragment(ResetFragment fragment) {
        // Kept so that the dialog shown after a successful reset can hand the fragment to its OK
        // listener.
        resetFragment = fragment;
    }

    @Override
    public void onReset(String email) {
        showProgress();
        MainApplication.api.requestPasswordReset(email).enqueue(new Callback<ResetResponse>() {
            @Override
            public void onResponse(Call<ResetResponse> call, Response<ResetResponse> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    // The answer stays until the user confirms it; OK goes back to the login form.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AccountActivity.this);
                    builder.setTitle(R.string.title_reset);
                    // String.valueOf turns a missing message into the text "null" instead of
                    // throwing; fromHtml strips the server's markup.
                    builder.setMessage(Html.fromHtml(String.valueOf(response.body().getMessage())).toString());
                    builder.setPositiveButton(android.R.string.ok, new ActionDialogListener(1, resetFragment));
                    // Back and outside taps cannot close it, so only OK leaves.
                    builder.setCancelable(false);
                    builder.create().show();
                } else {
                    showError(R.string.error_reset, errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<ResetResponse> call, Throwable t) {
                hideProgress();
                showError(R.string.error_reset, t.getLocalizedMessage());
            }
        });
    }

    public final void showProgress() {
        // A new dialog for each request; it cannot be dismissed by touching outside it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.label_waiting));
        progressDialog.show();
    }

    public final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void showError(int title, String message) {
        // The title resource is resolved here; the message goes as given and may be null when a
        // throwable has no message.
        EventBus.getDefault().post(new ErrorEvent(getString(title), message));
    }

    /**
     * The server's own text from the error body ("message", or the OAuth "error_description"),
     * without markup; else the HTTP status text.
     */
    public static String errorMessage(Response<?> response) {
        try {
            // A missing error body or text that is not JSON throws and lands in the catch below.
            JSONObject error = new JSONObject(response.errorBody().string());
            // "message" wins; when it is absent, "error_description" is used, and null when
            // neither key exists. For example {"error_description":"Bad <b>password</b>"} gives
            // "Bad password".
            String message = error.optString("message", error.optString("error_description", null));
            if (message != null) {
                return Html.fromHtml(message).toString();
            }
        } catch (Exception e) {
            // The failure is only logged; the status line below is still returned.
            Log.e("AccountActivity", "errorMessage(" + e.getLocalizedMessage() + ")");
        }
        // The fallback, for example "401 Unauthorized"; for a 2xx with an empty body, errorBody()
        // is null and this gives "200 OK".
        return response.code() + " " + response.message();
    }
}
