package app.dialogs;

/**
 * A notice for the user (such as the welcome after sign-up): the "title" and "message"
 * arguments in a dialog with an OK button.
 */
public class NoticeDialogFragment extends MessageDialogFragment {
}
