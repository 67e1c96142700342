/*
 * Renders every entry of the shared preferences as text, one "key = 'value';" line per key in
 * sorted order, between BASE markers.
 */
package app.datamodifier;

import android.content.SharedPreferences;


import app.keysim.KeyboardMode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PreferenceDumper
{
	public SharedPreferences prefs;
	public String listKey;
	public String dataKey;
	public String labelText;
	public KeyboardMode charMode;
	public boolean enabledFlag;
	public String defaultValue;
	public boolean allowedFlag;
	public HintStyle hintStyle;
	public boolean autoSave;
	public boolean restored;

	public DataModifierList modifierList;

	public String toString()
	{
		Map<String, ?> map = prefs.getAll();
		Set<String> keys = map.keySet();
		String key;
		StringBuilder sb = new StringBuilder();
		StringBuilder line;
		Iterator<String> it;
		String[] entries;
		int pos;

		// The array is sized from the key set so each key fills one slot; a null set gives an
		// empty dump.
		entries = new String[keys == null ? 0 : keys.size()];
		pos = 0;
		if (keys != null) {
			it = keys.iterator();
			while (it.hasNext()) {
				key = it.next().toString();
				entries[pos++] = key;
			}
		}

		sb.append("BASE -- {").append("\n");

		// Sorting makes the output independent of the map's iteration order.
		Arrays.sort(entries);
		for (String attr: entries) {
			line = new StringBuilder();
			line.append("  ");
			try {
				// Each value is read as a string; a stored non-string value makes getString throw
				// ClassCastException, and that line then shows "<error>" with no semicolon.
				line.append(attr).append(" = '").append(prefs.getString(attr, null)).append("'");
				line.append(";");
			}
			catch (ClassCastException e) {
				line.append("<error>");
			}
			line.append("\n");
			sb.append(line);
		}

		sb.append("} -- BASE").append("\n");

		return sb.toString();
	}
}
