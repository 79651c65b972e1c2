package app.dialogs;

/**
 * An error for the user: the "title" and "message" arguments in a dialog with an OK
 * button.
 */
public class ErrorDialogFragment extends MessageDialogFragment {
}
