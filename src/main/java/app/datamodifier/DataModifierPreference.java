package app.datamodifier;

import android.content.Context;
import android.preference.CheckBoxPreference;

import com.milerio.android.ixsator.datamodifier.DataModifierListEditor;

public final class DataModifierPreference extends CheckBoxPreference
{
	public final DataModifierListEditor editor;
	public final DataModifierItem item;

	public DataModifierPreference(DataModifierListEditor editor, Context context, DataModifierItem item)
	{
		super(context);

		this.editor = editor;
		this.item = item;

		// Set a key for this preference
		String key = "DM:" + item.hashCode();
		this.setPersistent(false);
		this.setKey(key);

		// Set default title and checked
		this.setChecked(item.active);
		this.refreshTitle();
	}

	public void refreshTitle()
	{
		// Set the title and summary with current values
		this.setTitle(item.title);
		// Show the raw input of the key sequence as summary
		if(item.key != null) this.setSummary(item.key.lastInput);
	}

	@Override
	public void onClick()
	{
		// The clicked preference is recorded before the editor opens, so the editor can tell which
		// item to edit.
		editor.selectedPreference = this;
		DataModifierListEditor.openEditor(editor);
	}
}
