/*
 * Edits the settings of one data modifier as a preference screen whose values live in the default
 * shared preferences under the IXSATOR.DM_* keys. onCreate binds each preference to this activity
 * as its change listener and chains the enable dependencies. It then replays the stored values
 * through onPreferenceChange so that the summaries show them. onPreferenceChange is the single
 * validation point: it rejects empty names, rules and autoscan texts, rules KeySequence does not
 * accept, and the enabled-flag case checked against hasApp, and it maps enum names to display
 * labels. Two intent extras decide the footer buttons, the back-key prompt and whether the app can
 * be changed.
 */
package com.milerio.android.ixsator.datamodifier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.ixsator.preference.EditRulePreference;
import com.milerio.android.ixsator.preference.EditAppPreference;
import com.milerio.android.preference.EditTextPreferenceExt;

import app.datamodifier.HintStyle;
import app.datamodifier.FinishClickListener;
import app.datamodifier.EditorClickListener;

import app.keysim.KeyboardMode;
import app.keysim.KeySequence;

import app.device.TaskHolder;

/**
 * Data modifier editor activity.
 */
public class DataModifierEditor extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    /** the modifier's enable/disable flag */
    public CheckBoxPreference enabledPreference;

    /** the modifier's title */
    public EditTextPreference namePreference;

    /** the target application */
	public EditAppPreference appPreference;

    /** the keystroke rule */
	public EditRulePreference rulePreference;

    /** the keyboard layout */
	public ListPreference keyboardLayoutPreference;

	/** the autoscan type */
	public ListPreference autoscanTypePreference;

	/** the autoscan text */
	public EditTextPreferenceExt autoscanTextPreference;

	/** indicates true for new modifier and false if update existing */
	public boolean isNew;

    /** indicates whether the delete button and the application preference are enabled */
	public boolean canDelete;

	/** indicates whether a target application is set */
	public boolean hasApp;

	/**
	 * Finds a preference by its key and sets its change listener.
	 * 
     * @param preferenceScreen the preference screen
     * @param key the key of the preference
     * @param listener the preference change listener
     * @return the found preference or <code>null</code>
	 */
	public static Preference bindPreference(PreferenceScreen preferenceScreen, String key, Preference.OnPreferenceChangeListener listener) {
        // findPreference returns null when the XML has no preference with this key; the listener
        // is attached only when both exist, and the null is passed back, so callers must
        // null-check before use.
        Preference preference = preferenceScreen.findPreference(key);
        if (preference != null && listener != null) {
            preference.setOnPreferenceChangeListener(listener);
        }
        return preference;
    }

	/**
	 * Validates a given value to be an not empty text value.
	 * 
	 * @param value the input value
	 * @return <code>true</code> in case of a NOT empty text value; <code>false</code> otherwise
	 */
	public final boolean validateText(final Object value) {
	    // A non-String value throws ClassCastException on this cast; null and the empty string
	    // both fail validation and show the empty-text toast.
	    final String text = (String) value;
	    final boolean isValid = (text != null && !text.isEmpty());
	    if (!isValid) {
	        Toast.makeText(this, //
	                getString(R.string.ixsator_data_modifier_edit_empty_text), //
	                Toast.LENGTH_SHORT).show();
	    }
	    return isValid;
	}

	/**
	 * addPreferencesFromResource and getPreferenceScreen are deprecated PreferenceActivity calls,
	 * hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	@Override
    public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The screen must be inflated before any lookup below, otherwise every bindPreference call
		// returns null.
		this.addPreferencesFromResource(R.xml.send_data_policy_preferences);

        final Intent intent = this.getIntent();
        // Both flags default to false when the caller omits the extras, so a bare launch behaves
        // as an existing modifier whose delete button and app field are disabled.
        this.isNew = intent.getBooleanExtra("DM_PARAM_IS_NEW", false);
        this.canDelete = intent.getBooleanExtra("DM_PARAM_CAN_DELETE", false);

        final PreferenceScreen preferenceScreen = this.getPreferenceScreen();
        this.enabledPreference = (CheckBoxPreference) bindPreference(preferenceScreen, "IXSATOR.DM_ENABLED", this);
        
        this.namePreference = (EditTextPreference) bindPreference(preferenceScreen, "IXSATOR.DM_NAME", this);
        if (this.namePreference != null) {
            // setDependency disables this preference while the IXSATOR.DM_ENABLED checkbox is
            // unchecked, so turning the modifier off greys out its settings.
            this.namePreference.setDependency("IXSATOR.DM_ENABLED");
        }

        this.appPreference = (EditAppPreference) bindPreference(preferenceScreen, "IXSATOR.DM_APP", this);
		if (this.appPreference != null) {
			this.appPreference.setDependency("IXSATOR.DM_ENABLED");
	        // The target app can only be changed when deletion is allowed, so the same canDelete
	        // flag drives both this and the delete button.
	        this.appPreference.setEnabled(this.canDelete);
		}

		this.rulePreference = (EditRulePreference) bindPreference(preferenceScreen, "IXSATOR.DM_SIM_RULE", this);
		if (this.rulePreference != null) {
			this.rulePreference.setDependency("IXSATOR.DM_ENABLED");
		}

		CheckBoxPreference pref = (CheckBoxPreference) bindPreference(preferenceScreen, "IXSATOR.DM_SIM_KEYSTROKE", this);
        if (pref != null) {
            pref.setDependency("IXSATOR.DM_ENABLED");
        }

		pref = (CheckBoxPreference) bindPreference(preferenceScreen, "IXSATOR.DM_SIM_ESCAPEKEY", this);
        if (pref != null) {
            // The escape-key option depends on the keystroke checkbox, not on the enabled flag,
            // forming a chain: it is usable only while keystroke simulation is on, which itself
            // needs the modifier enabled.
            pref.setDependency("IXSATOR.DM_SIM_KEYSTROKE");
        }

		this.keyboardLayoutPreference = (ListPreference) bindPreference(preferenceScreen, "IXSATOR.DM_KBD_LAYOUT", this);
		if (this.keyboardLayoutPreference != null) {
			this.keyboardLayoutPreference.setDependency("IXSATOR.DM_ENABLED");
		}

		pref = (CheckBoxPreference) bindPreference(preferenceScreen, "IXSATOR.DM_KBD_SHIFT", this);
        if (pref != null) {
            pref.setDependency("IXSATOR.DM_ENABLED");
        }

		pref = (CheckBoxPreference) bindPreference(preferenceScreen, "IXSATOR.DM_AUTOSCAN_ENABLED", this);
        if (pref != null) {
            pref.setDependency("IXSATOR.DM_ENABLED");
        }

		this.autoscanTypePreference = (ListPreference) bindPreference(preferenceScreen, "IXSATOR.DM_AUTOSCAN_TYPE", this);
		if (this.autoscanTypePreference != null) {
			// Type and text depend on the autoscan checkbox, likewise two levels below the enabled
			// flag.
			this.autoscanTypePreference.setDependency("IXSATOR.DM_AUTOSCAN_ENABLED");
		}

		this.autoscanTextPreference = (EditTextPreferenceExt) bindPreference(preferenceScreen, "IXSATOR.DM_AUTOSCAN_TEXT", this);
		if (this.autoscanTextPreference != null) {
			this.autoscanTextPreference.setDependency("IXSATOR.DM_AUTOSCAN_ENABLED");
		}

		// hasApp feeds the enabled-flag check in onPreferenceChange; it starts true when the app
		// preference holds a non-empty package name and is updated whenever the app changes.
		this.hasApp = (!this.appPreference.packageName.isEmpty());

		// Replaying each stored value through onPreferenceChange fills the summaries; the boolean
		// results are ignored, so a stored null or empty value only shows a toast and leaves that
		// summary unset instead of blocking the screen.
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		if (this.namePreference != null) {
		    this.onPreferenceChange(this.namePreference, sharedPreferences.getString("IXSATOR.DM_NAME", null));
		}

		if (this.rulePreference != null) {
		    this.onPreferenceChange(this.rulePreference, sharedPreferences.getString("IXSATOR.DM_SIM_RULE", null));
		}

		if (this.keyboardLayoutPreference != null) {
		    this.onPreferenceChange(this.keyboardLayoutPreference, sharedPreferences.getString("IXSATOR.DM_KBD_LAYOUT", null));
		}

		if (this.autoscanTypePreference != null) {
		    this.onPreferenceChange(this.autoscanTypePreference, sharedPreferences.getString("IXSATOR.DM_AUTOSCAN_TYPE", null));
        }

		if (this.autoscanTextPreference != null) {
	        this.onPreferenceChange(this.autoscanTextPreference, sharedPreferences.getString("IXSATOR.DM_AUTOSCAN_TEXT", null));
        }

        // The footer holding the save and delete buttons is appended below the preference list via
        // setListFooter.
        final View _footer = this.getLayoutInflater().inflate(R.layout.footer_data_policy_editor, null);

        final Button btDelete = (Button) _footer.findViewById(R.id.footer_data_policy_editor_btDelete);
        final Button btSave = (Button) _footer.findViewById(R.id.footer_data_policy_editor_btSave);
		// Save and delete share EditorClickListener and are told apart only by the codes 1 and 0.
		btSave.setOnClickListener(new EditorClickListener(this, 1));

        // A new modifier has nothing stored to delete yet, so the same button is labelled as
        // discard.
        if (this.isNew) {
        	btDelete.setText(R.string.ixsator_data_modifier_edit_button_discard);
        } else {
        	btDelete.setText(R.string.ixsator_data_modifier_edit_button_delete);
        }
        btDelete.setOnClickListener(new EditorClickListener(this, 0));
        btDelete.setEnabled(this.canDelete);
        this.setListFooter(_footer);
    }

	@Override
    public final Dialog onCreateDialog(final int id) {

        // Both dialogs take their title from the TaskHolder singleton's target, cast to String.
        final TaskHolder taskManager = TaskHolder.getInstance();
        final String title = (String) taskManager.target;

        Dialog dialog = null;
        switch (id) {
            // delete dialog
            case 1:
                // Dialog id 1 confirms deletion; OK hands code 0 to FinishClickListener, and
                // cancel only dismisses because its listener is null.
                dialog = new AlertDialog.Builder(this).setTitle(title).setCancelable(true)//
                        .setMessage(this.getString(R.string.ixsator_data_modifier_edit_dlg_delete_message))//
                        .setPositiveButton(android.R.string.ok, new FinishClickListener(this, 0))//
                        .setNegativeButton(android.R.string.cancel, null)//
                        .create();
                break;
            // discard dialog
            case 2:
                // Dialog id 2 confirms discarding a new modifier and is reached from the back key;
                // yes hands code 1 to FinishClickListener.
                dialog = new AlertDialog.Builder(this).setTitle(title).setCancelable(true)//
                        .setMessage(this.getString(R.string.ixsator_data_modifier_edit_dlg_discard_message))//
                        .setPositiveButton(android.R.string.yes, new FinishClickListener(this, 1))//
                        .setNegativeButton(android.R.string.no, null)//
                        .create();
                break;
            default:
                // Other ids fall back to the Activity default, which returns null for ids it does
                // not know.
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back on a new modifier opens the discard dialog and consumes the event so the activity
        // stays open; for an existing modifier back finishes without a prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isNew) {
            this.showDialog(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public final boolean onPreferenceChange(final Preference preference, final Object value) {
	    // Returning false from this listener makes the preference keep its old value; returning
	    // true lets the new value be stored.
	    if (preference == this.enabledPreference) {
	    	// The enabled-flag change is refused, with a hint toast, when no target app is set and
	    	// the checkbox currently reads as checked.
	    	if (!hasApp && this.enabledPreference.isChecked()) {
		        Toast.makeText(this, //
		                getString(R.string.ixsator_data_modifier_enabled_hint), //
		                Toast.LENGTH_SHORT).show();
		        return false;
	    	}
	    } else if (preference == this.namePreference) {
	    	// The summary is updated only on success, so a rejected name leaves the previous
	    	// summary visible.
	    	final boolean isValid = this.validateText(value);
	        if (isValid) {
		    	preference.setSummary((String) value);
	    	}
	        return isValid;
	    } else if (preference == this.appPreference) {
	    	// Records whether an app is now chosen so that later enabled-flag checks see the
	    	// latest choice.
	    	this.hasApp = !((String) value).isEmpty();
	    	return true;
	    } else if (preference == this.rulePreference) {
	    	boolean isValid = this.validateText(value);
	    	if (isValid) {
    			// The rule is parsed only after the text check passes; KeySequence's result
    			// decides: VALID_KEY accepts, INVALID_REGEX gets its own toast, and every other
    			// result gets the generic rule-error toast.
    			final KeySequence keySequence = new KeySequence((String) value);
    			switch (keySequence.result) {
    				case VALID_KEY:
    					isValid = true;
    					break;
    				case INVALID_REGEX:
    			        Toast.makeText(this, //
    			                getString(R.string.ixsator_data_modifier_rule_error_invalid_regex), //
    			                Toast.LENGTH_SHORT).show();
    					isValid = false;
    					break;
	                default:
	                    Toast.makeText(this, //
	                            getString(R.string.ixsator_data_modifier_rule_error), //
	                            Toast.LENGTH_SHORT).show();
	                    isValid = false;
	                    break;
	            }
	        }
	        if (isValid) {
	        	preference.setSummary((String) value);
	        }
	        return isValid;
	    } else if (preference == this.keyboardLayoutPreference) {
	    	// Null or an unknown name falls back to Alphabetic; for example "Numeric" shows
	    	// entries[1], while "xyz" fails valueOf and shows entries[0].
	    	final String stringValue = (value != null) ? value.toString() : null;
	    	KeyboardMode mode = KeyboardMode.Alphabetic;
            if (stringValue != null) {
            	try {
                    mode = KeyboardMode.valueOf(stringValue);
                } catch (final IllegalArgumentException ex) {
                    // Ignore: Use default
                }
            }

	    	// The entries array must hold the labels for Alphabetic, Numeric and Symbols at
	    	// indexes 0, 1 and 2; any other KeyboardMode constant shows "---".
	    	final String[] entries = this.getResources().//
                getStringArray(R.array.ixsator_data_modifier_keyboard_layout_entries);
            switch (mode) {
                case Symbols:
                	preference.setSummary(entries[2]);
                	break;
                case Numeric:
                	preference.setSummary(entries[1]);
                	break;
                case Alphabetic:
                	preference.setSummary(entries[0]);
                	break;
                default:
                	preference.setSummary("---");
                	break;
            }
            return true;
	    } else if (preference == this.autoscanTypePreference) {
	    	final String stringValue = (value != null) ? value.toString() : null;
	    	// Same scheme as the layout: null or unknown names become HintAndText, and the entries
	    	// array is read as HintAndText, Hint and Text at indexes 0 to 2.
	    	HintStyle type = HintStyle.HintAndText;
	    	if (stringValue != null) {
	    		try {
		    		type = HintStyle.valueOf(stringValue);
	    		} catch (final IllegalArgumentException ex) {
	    			// Ignore: use default
	    		}
	    	}

	    	final String[] entries = this.getResources().//
                getStringArray(R.array.ixsator_data_modifier_autoscan_type_entries);
	    	switch (type) {
	    		case HintAndText:
	    	    	preference.setSummary(entries[0]);
	    	    	break;
	    		case Hint:
	    	    	preference.setSummary(entries[1]);
	    	    	break;
	    		case Text:
	    	    	preference.setSummary(entries[2]);
	    	    	break;
	    		default:
	    	    	preference.setSummary("---");
	    	    	break;
	    	}
	    	return true;
	    } else if (preference == this.autoscanTextPreference) {
	    	final boolean isValid = this.validateText(value);
	    	if (isValid) {
		    	preference.setSummary((String) value);
	    	}
	    	return isValid;
	    }

	    // Preferences without a branch here, such as the keystroke, escape-key, shift and autoscan
	    // checkboxes, and an enabled change that passed its check, are accepted as they are.
	    return true;
	}
}
