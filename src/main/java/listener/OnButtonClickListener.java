package listener;

/**
 * The listener type SimpleDialogPreference.setOnButtonClickListener takes; no caller calls a member of it.
 */
public interface OnButtonClickListener {
}
