package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import booksearch.BookPage;
import com.android.billingclient.api.x_2;
import com.google.zxing.client.android.book.SearchBookContentsActivity;
import com.milerio.android.ixsator.preference.EditRulePreference;
import app.shared.DialogHolder;
import app.shared.DialogParams;
import locale.BooksUrlHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Item click listener shared by several lists; the kind selects the behavior.
 */
public final class ShortcutItemClickListener2 implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public ShortcutItemClickListener2(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        // The kind picks both the action and how primary and secondary are cast; a wrong pairing
        // fails with ClassCastException.
        switch (kind) {
            case 0: {
                x_2[] arr = ((x_2[]) secondary);
                x_2 entry = arr[pos];

                // Inserts the chosen entry's string into whichever field has focus, then puts the
                // cursor right after it. Example: cursor 3 plus a 4-character string gives cursor
                // 7. With neither field focused nothing is inserted, but the dialog is still
                // closed.
                TextShortcutClickListener textShortcutClickListener = (TextShortcutClickListener) primary;
                /*
                 * Insert text at the last cursor position
                 */
                if (textShortcutClickListener.activity.textEdit.isFocused()) {
                    int index = textShortcutClickListener.activity.textEdit.getSelectionStart();
                    Editable editable = textShortcutClickListener.activity.textEdit.getText();
                    String txt = entry.c;
                    editable.insert(index, txt);
                    index += txt.length();
                    textShortcutClickListener.activity.textEdit.setText(editable);
                    textShortcutClickListener.activity.textEdit.setSelection(index, index);
                /*
                 * Insert text at the last cursor position
                 */
                } else if (textShortcutClickListener.activity.nameEdit.isFocused()) {
                    int index = textShortcutClickListener.activity.nameEdit.getSelectionStart();
                    Editable editable = textShortcutClickListener.activity.nameEdit.getText();
                    String txt = entry.c;
                    editable.insert(index, txt);
                    index += txt.length();
                    textShortcutClickListener.activity.nameEdit.setText(editable);
                    textShortcutClickListener.activity.nameEdit.setSelection(index, index);
                }

                // The dialog reference is cleared even when it was already null.
                if (textShortcutClickListener.activity.dialog != null) {
                    textShortcutClickListener.activity.dialog.dismiss();
                }
                textShortcutClickListener.activity.dialog = null;
                break;
            }
            case 1: {
                final DialogParams params = (DialogParams) primary;
                // The caller's listener runs first; the dialog closes afterwards unless keepOpen
                // is set.
                params.onClickListener.onClick(((DialogHolder) secondary).dialog, pos);
                if (!params.keepOpen) {
                    ((DialogHolder) secondary).dialog.dismiss();
                    return;
                }
                break;
            }
            case 2: {
                x_2[] arr = ((x_2[]) secondary);
                x_2 entry = arr[pos];
                String txt = entry.c;
                EditRulePreference editRulePreference = (EditRulePreference) primary;
                EditText edit = editRulePreference.getEditText();
                if (edit != null) {
                    final int FLAGS = EditRulePreference.FLAGS;
                    // Selection bounds of -1 are clamped to 0, and min/max order them so a
                    // backward selection is replaced the same way as a forward one.
                    final int start = Math.max(edit.getSelectionStart(), 0);
                    final int end = Math.max(edit.getSelectionEnd(), 0);
                    edit.getText().replace(Math.min(start, end), Math.max(start, end), txt, 0, txt.length());
                }
                // Runs even when there is no EditText, so the dialog always closes.
                editRulePreference.dialog.dismiss();
                editRulePreference.dialog = null;
                break;
            }
            default: {
                // Position 0 has no page, so pages sit one position later. With 3 pages, only
                // positions 1 to 3 open a page.
                if (pos < 1 || pos >= ((List<BookPage>) primary).size() + 1) {
                    return;
                }
                int pageIndex = pos - 1;
                String currentSearchPage = ((List<BookPage>) primary).get(pageIndex).pageId;
                String query = BookPage.searchQuery;
                if (BooksUrlHelper.isUsable(((SearchBookContentsActivity) secondary).H)) {
                    if (!currentSearchPage.isEmpty()) {
                        String bookUri = ((SearchBookContentsActivity) secondary).H;
                        // Takes everything after the first character with code 61; if it is
                        // absent, indexOf gives -1 and the whole string is used.
                        int n = bookUri.indexOf(61);
                        String bookId = bookUri.substring(n + 1);
                        String domain = BooksUrlHelper.domain(BooksUrlHelper.countryCodes, ((SearchBookContentsActivity) secondary));
                        String url = "https://books.google." + domain + "/books?id=" + bookId + "&pg=" + currentSearchPage + "&vq=" + query;
                        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.addFlags(1 << 19);
                        ((SearchBookContentsActivity) secondary).startActivity(intent);
                        return;
                    }
                }
                break;
            }
        }
    }

    /**
     * Kind 3 has no case of its own and is handled by the default branch.
     */
    public ShortcutItemClickListener2(SearchBookContentsActivity activity, ArrayList list) {
        this.kind = 3;
        this.secondary = activity;
        this.primary = list;
    }
}
