package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A piece of information for the user: the "title" and "message" arguments in a dialog
 * with an OK button.
 */
public class MessageDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when there is no bundle; a missing title or message key leaves
        // that part of the dialog empty.
        Bundle args = requireArguments();
        // The OK button has no listener, so it only closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
