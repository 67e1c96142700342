package app.result;

/**
 * Receives the position of a chosen list entry (ShortcutItemClickListener types other than
 * send, standard, edit and delete).
 */
public interface OptionSelector {
    void onItemClicked(int position);
}
