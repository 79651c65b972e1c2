package signin;

import android.view.View;

import androidx.navigation.Navigation;

import com.obvezo.cuneotrekking.R;

/**
 * The welcome screen's login button: opens the login form.
 */
public final class OpenLoginListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // The action must exist from the current destination, or navigate throws.
        Navigation.findNavController(view).navigate(R.id.action_account_to_login);
    }
}
