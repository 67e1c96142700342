/*
 * Declares the keyboard preference keys and registers them as typed fields on a PreferenceFilter2.
 * Each key is built from the filter name "KEYBOARD" and a suffix, and KeyboardConfiguration reads
 * and writes the same constants. createDefault returns a filter with the fields added, and
 * registerResourceFileExternal adds an XML resource. In both cases preference errors are logged
 * rather than thrown.
 */
package com.android.inputmethod.milerio.preferences;

import android.content.Context;

import com.milerio.android.preference.PreferenceException;
import com.milerio.android.preference.DataType;
import com.milerio.android.preference.PreferenceFilter2;

public class PreferencesFilterKeyboard extends PreferenceFilter2 {
	private static final String FILTER_NAME = "KEYBOARD";
	/**
	 * Handed to the base constructor together with the PREF_VERSION key name.
	 */
	private static final int CURRENT_PREF_VERSION = 2;

	private static final String PREF_VERSION = PreferenceFilter2.buildFieldName(FILTER_NAME, "VERSION");

	public static final String PREF_ENTER_AS_KEYSTROKE = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "KEY_ENTER_AS_KEYSTROKE"); 
	public static final String PREF_LANGUAGE_SWITCH_KEY = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "KEY_LANGUAGE_SWITCH"); 
	/**
	 * The stored key is built from the suffix, not the constant name, so this one comes from
	 * KEY_SUGGESTION_STRIP_BARCODE. Renaming a suffix changes the key under which the value is
	 * looked up.
	 */
	public static final String PREF_SCAN_KEY_LEFT_OF_MICROPHONE = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "KEY_SUGGESTION_STRIP_BARCODE"); 
	public static final String PREF_SETTINGS_KEY_SUGGESTIONS_STRIP = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "KEY_SUGGESTION_STRIP_SETTINGS"); 
	public static final String PREF_SUGGESTION_BAR_NUMERIC_KEYBOARD = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "SUGGESTION_STRIP_NUMERIC_KEYBOARD"); 

	public static final String PREF_SCAN_KEY_LEFT_OF_SPACEBAR = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "KEY_BARCODE_SPACEBAR"); 
	/**
	 * Holds the JSON array text of key/type objects written by
	 * KeyboardConfiguration.setScanKeyReplaceList, which is why it is registered as a string.
	 */
	public static final String PREF_SCAN_KEY_REPLACES_KEY = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "KEY_BARCODE_REPLACES"); 
	public static final String PREF_TEXT_SHORTCUTS_KEY_SUGGESTIONS_STRIP = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "KEY_SUGGESTION_STRIP_TEXT_SHORTCUTS"); 

	public static final String PREF_TOUCH_NOISEFILTER_TIME = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "TOUCH_NOISEFILTER_TIME"); 
	/**
	 * Read as millimetres by KeyboardConfiguration.touchNoiseThresholdDistancePx.
	 */
	public static final String PREF_TOUCH_NOISEFILTER_DISTANCE = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "TOUCH_NOISEFILTER_DISTANCE"); 

	public static final String PREF_SHOW_SOFTKEYBOARD_ALWAYS = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "SHOW_SOFTKEYBOARD_ALWAYS"); 

	public static final String PREF_ENABLE_SWIPE_KEYBOARD = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "ENABLE_SWIPE_KEYBOARD"); 
	
	public static final String PREF_ENABLE_SWIPE_SCAN = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "ENABLE_SWIPE_SCAN"); 
	
	public static final String PREF_ENABLE_SWIPE_CLEAR_TEXT = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "ENABLE_SWIPE_CLEAR_TEXT"); 
	
	public static final String PREF_EXTERNAL_ACTION = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "EXTERNAL_ACTION"); 

	/**
	 * Holds an ActionType name, stored as a string.
	 */
	public static final String PREF_EXTERNAL_ACTION_TYPE = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "EXTERNAL_ACTION_TYPE"); 

	public static final String PREF_EXTERNAL_ACTION_STRING = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "EXTERNAL_ACTION_STRING"); 
	
	public static final String PREF_EXTERNAL_ACTION_COMPONENT = 
			PreferenceFilter2.buildFieldName(FILTER_NAME, "EXTERNAL_ACTION_COMPONENT"); 

	public PreferencesFilterKeyboard() {
		super(FILTER_NAME, PREF_VERSION, CURRENT_PREF_VERSION);
	}

	public static PreferencesFilterKeyboard createDefault(Context context) {
		PreferencesFilterKeyboard filter = new PreferencesFilterKeyboard();
		// If addField throws, the error is logged and the filter is returned with only the fields
		// added before the failing one.
		try {
			filter.addField(PREF_ENTER_AS_KEYSTROKE, DataType.DT_BOOLEAN); 
			filter.addField(PREF_LANGUAGE_SWITCH_KEY, DataType.DT_BOOLEAN); 
			filter.addField(PREF_SCAN_KEY_LEFT_OF_SPACEBAR, DataType.DT_BOOLEAN); 
			filter.addField(PREF_SCAN_KEY_LEFT_OF_MICROPHONE, DataType.DT_BOOLEAN); 
			filter.addField(PREF_SCAN_KEY_REPLACES_KEY, DataType.DT_STRING); 
			filter.addField(PREF_SETTINGS_KEY_SUGGESTIONS_STRIP, DataType.DT_BOOLEAN); 
			filter.addField(PREF_TEXT_SHORTCUTS_KEY_SUGGESTIONS_STRIP, DataType.DT_BOOLEAN); 
			filter.addField(PREF_SUGGESTION_BAR_NUMERIC_KEYBOARD, DataType.DT_BOOLEAN); 
			// The two noise filter values are the only integer fields; the rest are booleans or
			// strings.
			filter.addField(PREF_TOUCH_NOISEFILTER_TIME, DataType.DT_INT); 
			filter.addField(PREF_TOUCH_NOISEFILTER_DISTANCE, DataType.DT_INT); 
			filter.addField(PREF_SHOW_SOFTKEYBOARD_ALWAYS, DataType.DT_BOOLEAN); 

			filter.addField(PREF_ENABLE_SWIPE_KEYBOARD, DataType.DT_BOOLEAN); 
			filter.addField(PREF_ENABLE_SWIPE_SCAN, DataType.DT_BOOLEAN); 
			filter.addField(PREF_ENABLE_SWIPE_CLEAR_TEXT, DataType.DT_BOOLEAN); 

			filter.addField(PREF_EXTERNAL_ACTION_TYPE, DataType.DT_STRING); 
			filter.addField(PREF_EXTERNAL_ACTION_STRING, DataType.DT_STRING); 
			filter.addField(PREF_EXTERNAL_ACTION_COMPONENT, DataType.DT_STRING); 
		} catch (PreferenceException e) {
			getLogger().error(e.getMessage());
		}
		return filter;
	}
	
	/**
	 * Registers the given XML resource file and logs preference errors 
	 * instead of passing them on.
	 */
	public void registerResourceFileExternal(int resId) {
		// Only PreferenceException is caught; other exceptions from registerResourceFile still
		// reach the caller.
		try {
			registerResourceFile(resId);
		} catch (PreferenceException e) {
			getLogger().error(e.getMessage());
		}
	}
}
