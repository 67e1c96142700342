package app.dialog;

/**
 * An activity whose dialogs ({@link BaseDialogFragment}) report their button clicks to it.
 */
public interface DialogHost {
}
