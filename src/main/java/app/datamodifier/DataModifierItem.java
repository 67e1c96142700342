/*
 * Holds one rule: a title, a category that groups rules, a parsed key sequence and output options,
 * with the active flag marking the category's selected rule. Items are built either with defaults
 * or from a stored JSON array through Reader, whose read order must match the order
 * DataModifierList.save writes.
 */
package app.datamodifier;

import org.json.JSONArray;
import org.json.JSONException;

import app.keysim.KeyboardMode;
import app.keysim.KeySequence;
import app.keysim.ParseStatus;

import java.io.Serializable;

final public class DataModifierItem implements Comparable<DataModifierItem>, Serializable
{
	public String title;
	public String category;
	public String tag;

	public boolean active;
	public boolean available;
	public KeySequence key;

	public boolean autoDetected;

	public KeyboardMode charClass;
	public boolean stripSpaces;
	public HintStyle hintStyle;
	public boolean appendKey;

	/** Constructor */
	public DataModifierItem(String title, String category, boolean active)
	{
		this.title = title;
		autoDetected = false;
		available = true;
		key = null;
		this.active = active;
		// A null category becomes the empty string, which DataModifierList treats as the default
		// category: its items cannot be unchecked, and its last item cannot be removed.
		this.category = (category != null) ? category : "";

		charClass = KeyboardMode.Alphabetic;
		stripSpaces = false;
		appendKey = false;
		hintStyle = HintStyle.HintAndText;

		tag = "BCSCAN";
	}

	/** Try to parse the given key sequence and store it if valid. */
	public boolean applyKey(String input)
	{
		// Parse input into a KeySequence
		KeySequence ks = new KeySequence(input);
		// An invalid input leaves any earlier key in place and returns false, so key stays null if
		// the first attempt fails.
		final boolean valid = (ks.result == ParseStatus.VALID_KEY);
		if (valid) key = ks;
		return valid;
	}

	@Override
	public int compareTo(DataModifierItem s)
	{
		// Items with an empty category sort after all others, and two empty ones compare equal;
		// for example "" against "a.b" gives 1.
		return (category.length() == 0) ? ((s.category.length() == 0) ? 0 : 1) : (s.category.length() == 0) ? -1 : category.compareTo(s.category);
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{").append(title);
		if (active) sb.append(" [D]");
		sb.append(" - ").append(category.length() == 0 ? "== ALL ==" : category);
		sb.append(" | ").append(charClass.toString());
		sb.append(" | ").append(stripSpaces);
		sb.append(" | ").append(key);
		sb.append(" | ").append(appendKey);
		sb.append(" | ").append(hintStyle);
		sb.append(" | ").append(tag);
		sb.append("}");

		return sb.toString();
	}

	/** Constructor reading the values of a stored item */
	public DataModifierItem(Reader ir, int version) throws JSONException
	{
		this.title = ir.nextString();
		applyKey(ir.nextString());
		this.autoDetected = ir.nextBoolean();
		this.category = ir.nextString();
		this.active = ir.nextBoolean();
		int val = ir.nextInt();
		// Negative stored ordinals are clamped to 0, the first enum constant; an ordinal past the
		// end still throws.
		val = val < 0 ? 0 : val;
		this.charClass = KeyboardMode.values()[val];
		this.stripSpaces = ir.nextBoolean();
		this.appendKey = ir.nextBoolean();
		val = ir.nextInt();
		val = val < 0 ? 0 : val;
		this.hintStyle = HintStyle.values()[val];
		this.tag = ir.nextString();
		// Profiles older than version 6 hold no availability value per item, so each such item is
		// available and nothing more is read.
		this.available = version < 6 ? true : ir.nextBoolean();
	}

	/** Reads the values that DataModifierList.save wrote, one after the other. */
	public static final class Reader
	{
		private final JSONArray values;
		private int next;

		public Reader(JSONArray values)
		{
			this.values = values;
			next = 0;
		}

		public String nextString() throws JSONException
		{
			return values.getString(next++);
		}

		public boolean nextBoolean() throws JSONException
		{
			return values.getBoolean(next++);
		}

		public int nextInt() throws JSONException
		{
			return values.getInt(next++);
		}
	}
}
