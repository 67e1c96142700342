/*
 * Builds each row of a list of RuleEntry items: a label with the entry's name, or its application
 * when the name is empty, a checkbox showing autoScan, and edit and delete buttons. Every
 * clickable part of a row gets its own ShortcutItemClickListener built from the row position, an
 * action number (0 row, 1 checkbox, 2 edit, 3 delete) and this adapter.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.milerio.android.ixsator.activity.TextShortcutListActivity;
import com.milerio.android.ixsator.full.R;
import app.ixsator.RuleEntry;

import java.util.ArrayList;

/**
 * List adapter for the text shortcuts shown by a {@link TextShortcutListActivity}.
 */
public final class ShortcutListAdapter extends ArrayAdapter<RuleEntry> {

    public final TextShortcutListActivity activity;
    public final int layoutId;
    /**
     * The same list is passed to the ArrayAdapter superclass, so items.get and getItem read the
     * same entries.
     */
    public final ArrayList<RuleEntry> items;
    public final LayoutInflater inflater;

    public ShortcutListAdapter(TextShortcutListActivity activity, Context context, ArrayList<RuleEntry> items) {
        super(context, R.layout.text_shortcut_list_item, items);
        this.activity = activity;
        this.layoutId = R.layout.text_shortcut_list_item;
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        final TextView text;
        final CheckBox checkBox;
        final ImageButton modifyBtn;
        final ImageButton deleteBtn;
        final RuleEntry textShortcut;
            
        // A recycled row is reused as is, and only a null view is inflated. With a null parent,
        // the layout root's own layout parameters are not applied.
        if (rowView == null) {
            rowView = inflater.inflate(layoutId, null);
        }
        
        textShortcut = items.get(position);
        // Listeners are attached again on every call because a recycled row may have been bound to
        // another position before.
        rowView.setOnClickListener(new ShortcutItemClickListener(position, 0, this));
        
        text = (TextView)rowView.findViewById(R.id.text_shortcut_list_item_text);
        final RuleEntry item = getItem(position);
        // A null entry shows a placeholder label instead of a name.
        if (item == null) {
            text.setText("--");
        }
        else {
            if (item.name.isEmpty()) {
                text.setText(item.application);
            }
            else {
                text.setText(item.name);
            }
        }
        
        checkBox = (CheckBox)rowView.findViewById(R.id.text_shortcut_list_item_standard_text_checkbox);
        // Only mirrors autoScan. A tap is routed to the listener with action 1, not to a change
        // listener.
        checkBox.setChecked(textShortcut.autoScan);
        checkBox.setOnClickListener(new ShortcutItemClickListener(position, 1, this));
        
        modifyBtn = (ImageButton)rowView.findViewById(R.id.text_shortcut_list_item_edit);                
        modifyBtn.setOnClickListener(new ShortcutItemClickListener(position, 2, this));
                
        deleteBtn = (ImageButton)rowView.findViewById(R.id.text_shortcut_list_item_delete);
        deleteBtn.setOnClickListener(new ShortcutItemClickListener(position, 3, this));

        return rowView;
    }

}
