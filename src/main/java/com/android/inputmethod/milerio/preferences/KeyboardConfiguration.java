/*
 * Holds one process-wide configuration object that reads and writes keyboard settings through a
 * ResourceAwarePreferences wrapper, using the key names defined by PreferencesFilterKeyboard.
 * createInstance or createIfNotExist must run before getInstance. Construction also attaches the
 * shared ActionConstants, whose registry holds the external action components. Storing a new
 * action string reselects that registry, and component lookups fall back to its default component.
 * Scan-key replacements are stored as one JSON array string of KeyReplace objects.
 */
package com.android.inputmethod.milerio.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;

import com.android.inputmethod.latin.R;
import com.milerio.android.preference.ResourceAwarePreferences;

import app.barcode.EnumParser;

import java.util.ArrayList;

import action.ActionConstants;
import action.ExternalActionComponent;
import action.ExternalActionRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;
import logging.LoggerFactory2;

public class KeyboardConfiguration {
	protected static Logger2 logger = LoggerFactory2.getLogger("TEC-IT KeyboardConfiguration");
	/**
	 * Set once by createInstance; getInstance throws while it is still null.
	 */
	private static KeyboardConfiguration instance;
	
	public enum ActionType {
		NONE,
		BROADCAST,
		ACTIVITY_COMPONENT,
		EXTERNAL_INTENT,
		CUSTOM
	}
	
	private final ResourceAwarePreferences preferences;
	private final ActionConstants componentAdmin;
	
	/**
	 * Returns the existing instance if there is one and otherwise creates it, so unlike
	 * createInstance a second call does not throw.
	 */
	public static KeyboardConfiguration createIfNotExist(Context context) {
		return instance == null ? 
				KeyboardConfiguration.createInstance(context) : 
				KeyboardConfiguration.getInstance();
	}

	public static KeyboardConfiguration createInstance(Context context) {
		if (instance != null) {
			throw new IllegalStateException(
					"Internal Error: KeyboardConfiguration instance created more than once!");
		}
		ResourceAwarePreferences preferences = new ResourceAwarePreferences(context);
		
		instance = new KeyboardConfiguration(preferences);
		
		return instance;
	}

	public static KeyboardConfiguration getInstance() {

		if (instance == null) {
			throw new NullPointerException(
					"Internal Error: KeyboardConfiguration instance must be created before use!");
		}
		return instance;
	}

	public KeyboardConfiguration(ResourceAwarePreferences holder) {
		this.preferences = holder;

		// The wrapper's owner must be a Context; any other owner fails this cast with
		// ClassCastException.
		Context context = (Context) holder.owner;

		// Reuses the ActionConstants singleton if it exists, and otherwise creates it from this
		// context and publishes it, so the configurations share one registry.
		ActionConstants admin = ActionConstants.instance;
		if (admin == null) {
			if (admin != null) {
				throw new IllegalStateException(
						"Internal Error: ActivityComponentInfoAdmin already created");
			}
			// create the singleton instance for the first time
			admin = new ActionConstants(context);
			ActionConstants.instance = admin;
		}
		componentAdmin = admin;
		// The first configuration loads the components for the stored action string.
		if (admin.registry.action == null) {
			// A selection that already exists is left untouched here; later changes go through
			// setExternalActionString.
			admin.registry.select(getExternalActionString());
		}
	}
	
	public boolean insertEnterAsKeystroke() {
		return preferences.getBooleanPref(PreferencesFilterKeyboard.PREF_ENTER_AS_KEYSTROKE, false);
	}

	public boolean setExternalActionType(ActionType actionType) {
		// Stores the enum's name(), which getExternalActionType parses back.
		return preferences.putValue(actionType.name(), PreferencesFilterKeyboard.PREF_EXTERNAL_ACTION_TYPE);
	}

	/**
	 * Gets the configured type of external action (see {@link ActionType}).
	 * 
	 * @return the type of action.
	 */
	public ActionType getExternalActionType() {
		// Reads the raw string directly from the SharedPreferences holder. An unset value reads as
		// the empty string, and NONE is handed to the parser as the fallback.
		return EnumParser.parse(ActionType.class, 
				((SharedPreferences)preferences.holder).getString(PreferencesFilterKeyboard.PREF_EXTERNAL_ACTION_TYPE, ""), 
				ActionType.NONE);
	}


	public boolean isExternalActionEnabled() {
		boolean result = (getExternalActionType() != ActionType.NONE);
		return result;
	}

	/**
     * Gets the default external action string from the resources.
     * 
	 * @return the default action string.
	 */
	public String getExternActionString_Default() {
		String registeredActionsString = ((Context)preferences.owner).getString(R.string.external_action_actionstr_for_bcscanner);
		return registeredActionsString;
	}
    
	public String getExternalActionString() {
		String externActionStringDefault = getExternActionString_Default();
		// A stored string wins; the resource default is used only when the preference has never
		// been written.
		String actionString = ((SharedPreferences)preferences.holder).getString(PreferencesFilterKeyboard.PREF_EXTERNAL_ACTION_STRING, externActionStringDefault);
		return actionString;
	}

	public boolean setExternalActionString(String actionString) {
		boolean result = preferences.putValue(actionString, PreferencesFilterKeyboard.PREF_EXTERNAL_ACTION_STRING);
		// The registry is reselected only when the value was stored, which keeps it in step with
		// the preference; the log line runs either way.
		if (result) {
			componentAdmin.registry.select(actionString);
		}
		logger.info("+++ setExternalActionString:\n%s", componentAdmin);
		return result;
	}

	
    public boolean isExternalActionComponentListLoaded() {
    	ExternalActionRegistry _registry = componentAdmin.registry;
		// Reads the flag under the registry's monitor, the same lock held while its components are
		// scanned.
		synchronized (_registry) {
			return _registry.loaded;
		}
	}

	public String getExternalActionComponentKey() {
		// There is no default, so an unset preference yields null and getExternalActionComponent
		// then returns the registry default.
		String defaultKey = null;
		return ((SharedPreferences)preferences.holder).getString(PreferencesFilterKeyboard.PREF_EXTERNAL_ACTION_COMPONENT, defaultKey);
	}

	public ExternalActionComponent getExternalActionComponent(String key) {
			ExternalActionComponent action = null;
			if (key != null) {
				try {
					ExternalActionRegistry _registry = componentAdmin.registry;
					synchronized(_registry) {
						// Linear scan by key under the registry lock; the first match wins.
						for (ExternalActionComponent act : _registry.components) {
							if (act.getKey().equals(key)) {
								action = act;
								break;
							}
						}
					}
				} catch (Throwable t) {
					logger.error("Error while creating external action from %s", t, key);
				}
			}
			if (action == null) {
				// fall back to the registry's default component
			    action = componentAdmin.registry.defaultComponent();
			}
			return action;
	}
	
	public boolean setExternalActionComponentKey(String key) {
		return preferences.putValue(key, PreferencesFilterKeyboard.PREF_EXTERNAL_ACTION_COMPONENT);
	}

	public ExternalActionComponent getExternalActionComponentSelected() {
		logger.info("+++ getExternalActionComponentSelected:\n%s", componentAdmin);
		// Combines the stored key with the lookup, so an unset or unknown key returns the
		// registry's default component.
		return 
				this.getExternalActionComponent(this.getExternalActionComponentKey());
	}

	public boolean isSwipeKeyboardEnabled() {
		SharedPreferences prefs = ((SharedPreferences)preferences.holder);
		// Swipe keyboard and swipe scan default to enabled, and swipe clear text defaults to
		// disabled.
		boolean result = prefs.getBoolean(PreferencesFilterKeyboard.PREF_ENABLE_SWIPE_KEYBOARD, true);
		return result;
	}

	public boolean isSwipeScanEnabled() {
		SharedPreferences prefs = ((SharedPreferences)preferences.holder);
		boolean result = prefs.getBoolean(PreferencesFilterKeyboard.PREF_ENABLE_SWIPE_SCAN, true);
		return result;
	}

	public boolean isSwipeClearTextEnabled() {
		SharedPreferences prefs = ((SharedPreferences)preferences.holder);
		boolean result = prefs.getBoolean(PreferencesFilterKeyboard.PREF_ENABLE_SWIPE_CLEAR_TEXT, false);
		return result;
	}
	
	public  ArrayList getScanKeyReplaceList() {
		ArrayList arrayList = new ArrayList();
		String scanKeyReplaceKeys = ((SharedPreferences)preferences.holder).getString(PreferencesFilterKeyboard.PREF_SCAN_KEY_REPLACES_KEY, "");
		// An empty or unset preference returns an empty list without parsing.
		if (scanKeyReplaceKeys.length() == 0) return arrayList;
		JSONArray jsonArray;
		try {
			// If parsing fails partway, the entries read before the failure are kept and returned.
			jsonArray = new JSONArray(scanKeyReplaceKeys);
			for (int i=0; i<jsonArray.length(); i++) {
				JSONObject jobj = jsonArray.getJSONObject(i);
				KeyReplace keyReplace = new KeyReplace(jobj);
				arrayList.add(keyReplace);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	public  String getScanKeyReplaceListAsString() {
		ArrayList arrayList = getScanKeyReplaceList();
		StringBuilder stringBuilder = new StringBuilder(); 
		boolean first = true;
		// Joins the keys with ", ". For example, entries with keys "A" and "B" give "A, B", and an
		// empty list gives an empty string.
		for (KeyReplace key : (ArrayList<KeyReplace>)arrayList) {
			if (!first) stringBuilder.append(", ");
			else first = false;
			stringBuilder.append(key.getKey());
		}
		return stringBuilder.toString();
	}
	  
	public void setScanKeyReplaceList( ArrayList arrayList ) {
		JSONArray jsonArray = new JSONArray();
		// Each element must be a KeyReplace, or the cast in the loop throws ClassCastException.
		// Only key and type are written, which matches what getScanKeyReplaceList reads back.
		for (KeyReplace key : (ArrayList<KeyReplace>)arrayList) {
			jsonArray.put(key.getJSONObject());
		}
		preferences.putValue(jsonArray.toString(), PreferencesFilterKeyboard.PREF_SCAN_KEY_REPLACES_KEY);
	}

	/**
     * Gets a flag whether the language switch key shall be visible at the softkeyboard.
     * 
	 * @return the flag  - true if the language switch key shall be visible at the softkeyboard, false otherwise.
	 */
	public boolean isLanguageSwitchKeyVisible() {
		boolean result = preferences.getBooleanPref(PreferencesFilterKeyboard.PREF_LANGUAGE_SWITCH_KEY, false);
		return result;
	}

	public boolean isScanKeyVisibleNextToSpaceBar() {
		boolean result = preferences.getBooleanPref(PreferencesFilterKeyboard.PREF_SCAN_KEY_LEFT_OF_SPACEBAR, true);
		return result;
	}

	public boolean isScanKeyMicrophoneVisible() {
		boolean result = preferences.getBooleanPref(
				PreferencesFilterKeyboard.PREF_SCAN_KEY_LEFT_OF_MICROPHONE, true);
		return result;
	}

	public boolean isTextShortcutKeySuggestionStripVisible() {
		boolean result = preferences.getBooleanPref(
				PreferencesFilterKeyboard.PREF_TEXT_SHORTCUTS_KEY_SUGGESTIONS_STRIP, true);
		return result;
	}

	public boolean isSettingsKeySuggestionStripVisible() {
		boolean result = preferences.getBooleanPref(
				PreferencesFilterKeyboard.PREF_SETTINGS_KEY_SUGGESTIONS_STRIP, true);
		return result;
	}

	public boolean showSuggestionBarInNumericKeyboard() {
		boolean result = preferences.getBooleanPref(
				PreferencesFilterKeyboard.PREF_SUGGESTION_BAR_NUMERIC_KEYBOARD, true);
		return result;
	}
	
	public boolean isSoftKeyboardAlwaysVisible() {
		SharedPreferences prefs = ((SharedPreferences)preferences.holder);
		boolean result = prefs.getBoolean(PreferencesFilterKeyboard.PREF_SHOW_SOFTKEYBOARD_ALWAYS,false);
		return result;
	}
	
	public int touchNoiseThresholdTime() {
		// Read through the wrapper's typed getter, defaulting to 0 here and to 2 for the distance
		// below.
		int value = preferences.getIntegerPref(
				PreferencesFilterKeyboard.PREF_TOUCH_NOISEFILTER_TIME, 0);
		return value;
	}

	public int touchNoiseThresholdDistance() {
		int value = preferences.getIntegerPref(
				PreferencesFilterKeyboard.PREF_TOUCH_NOISEFILTER_DISTANCE, 2);
		return value;
	}

	public int touchNoiseThresholdDistancePx() {
		Context context = (Context)preferences.owner;
		Resources r = context.getResources();
		// Treats the stored distance as millimetres and converts it to pixels with the display
		// metrics, then truncates. For example, the default 2 at an xdpi of 160 gives 2 × 160 /
		// 25.4 ≈ 12.6, which is returned as 12.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, touchNoiseThresholdDistance(), r.getDisplayMetrics());
		return (int)px;
	}
	
}
