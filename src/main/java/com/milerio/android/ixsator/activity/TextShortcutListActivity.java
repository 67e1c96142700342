package com.milerio.android.ixsator.activity;

import app.ixsator.IxsaTorPreferences;
import app.ixsator.RuleEntry;
import app.keysim.KeySequence;
import app.ui2.ShortcutListAdapter;
import app.ui2.TextShortcutClickListener;

import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.milerio.android.ixsator.CameraConfiguration;
import com.milerio.android.ixsator.full.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;
import logging.LoggerFactory2;

/**
 * UI to edit, delete and add text shortcuts
 * 
 */
public class TextShortcutListActivity extends ListActivity {

  /** Logger for debug info */
  public static final Logger2 LOG = LoggerFactory2.getLogger("ACME TextShortcutListActivity");

  /**
   * Validate the given key using {@link KeySequence}
   * 
   * @param aActivity the calling {@link TextShortcutListActivity}
   * @param key the key to validate
   * @return <code>true</code> if the key is valid; otherwise <code>false</code>
   * after showing an error message
   */
  public static boolean validateRule(TextShortcutListActivity aActivity, String key) {
    // Every result other than VALID_KEY shows a toast and returns false. Results not listed here
    // fall back to the unknown-command message.
    KeySequence keySequence = new KeySequence(key);
    switch (keySequence.result) {
      case VALID_KEY: {
        return true;
      }
      case UNKNOWN_COMMAND: {
        Toast.makeText(aActivity.getApplicationContext(), aActivity.getString(R.string.ixsator_data_modifier_rule_error_unknown_command), Toast.LENGTH_SHORT).show();
        break;
      }
      case NO_COMMAND_END: {
        Toast.makeText(aActivity.getApplicationContext(), aActivity.getString(R.string.ixsator_data_modifier_rule_error_no_command_end), Toast.LENGTH_SHORT).show();
        break;
      }
      case NOT_A_NUMBER: {
        Toast.makeText(aActivity.getApplicationContext(), aActivity.getString(R.string.ixsator_data_modifier_rule_error_not_number), Toast.LENGTH_SHORT).show();
        break;
      }
      case INVALID_NUMBER: {
        Toast.makeText(aActivity.getApplicationContext(), aActivity.getString(R.string.ixsator_data_modifier_rule_error_invalid_number), Toast.LENGTH_SHORT).show();
        break;
      }
      case INVALID_HEX: {
        Toast.makeText(aActivity.getApplicationContext(), aActivity.getString(R.string.ixsator_data_modifier_rule_error_invalid_hex), Toast.LENGTH_SHORT).show();
        break;
      }
      case INVALID_REGEX: {
        Toast.makeText(aActivity.getApplicationContext(), aActivity.getString(R.string.ixsator_data_modifier_rule_error_invalid_regex), Toast.LENGTH_SHORT).show();
        break;
      }
      case INPUT_NULL_OR_EMPTY: {
        Toast.makeText(aActivity.getApplicationContext(), aActivity.getString(R.string.ixsator_data_modifier_rule_error_input_null_empty), Toast.LENGTH_SHORT).show();
        break;
      }
      case INPUT_EQUALS_PREVIOUS: {
        Toast.makeText(aActivity.getApplicationContext(), aActivity.getString(R.string.ixsator_data_modifier_rule_error_equals_previous), Toast.LENGTH_SHORT).show();
        break;
      }
      default: {
        Toast.makeText(aActivity.getApplicationContext(), aActivity.getString(R.string.ixsator_data_modifier_rule_error_unknown_command), Toast.LENGTH_SHORT).show();
        break;
      }
    }
    return false;
  }

  public Dialog dialog;
  /** {@link ArrayList} of shortcuts */
  public ArrayList shortcuts;
  /** The adapter for the shortcut {@link ArrayList} */
  public ShortcutListAdapter shortcutAdapter;
  /** An {@link EditText} view of the {@link TextShortcutListActivity} */
  public EditText nameField, messageField;
  /** A {@link CheckBox} view of the {@link TextShortcutListActivity} */
  public CheckBox enabledCheckBox;
  /** Access the settings */
  public CameraConfiguration configuration;


  /**
   * Called when this activity is first created...
   * <ul>
   * <li>Creates the adapter associated with the list
   * <li>Sets a click listener on the "Add" {@link Button}
   * </ul>
   * 
   * @param savedInstanceState the saved state
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.text_shortcut_list_activity);
    configuration = CameraConfiguration.getInstance();
    this.shortcuts = new ArrayList();
    // The adapter starts empty, and onResume fills it from the stored shortcuts.
    this.shortcutAdapter = new ShortcutListAdapter(this, this, this.shortcuts);
    ((Button) super.findViewById(R.id.text_shortcut_add_button)).setOnClickListener(new TextShortcutClickListener(this, 0));
    setListAdapter(this.shortcutAdapter);
  }

  /**
   * Writes the entries of the adapter as JSON to the {@link CameraConfiguration}
   * and stores the index of the entry marked for auto scan.
   */
  @Override
  public final void onPause() {
    // This runs on every pause, so edits are saved whenever the activity leaves the foreground.
    super.onPause();
    CameraConfiguration configuration = this.configuration;
    ArrayList<RuleEntry> editableEntries = shortcutAdapter.items;
    // -- write JSON
    JSONArray jsonArray = new JSONArray();
    // The index is zero-based and counts every entry. AUTOSCAN_STANDARD receives the index of the
    // last entry flagged for auto scan, for example 2 for the third. With no flagged entry, the
    // stored value is left unchanged.
    int index = 0;
    for (RuleEntry ruleEntry : editableEntries) {
      if (ruleEntry.autoScan) {
        configuration.settings.putIntegerPref(IxsaTorPreferences.TEXT_SHORTCUT_STANDARD_ID, index);
      }
      ++index;
      JSONObject jsonObject = new JSONObject();
      try {
        // Renaming msg, name or keystroke changes the stored JSON format.
        jsonObject.put("msg", ruleEntry.application);
        jsonObject.put("name", ruleEntry.name);
        jsonObject.put("keystroke", ruleEntry.defaultRule);
      } catch (JSONException e) {
        // A failed put is only logged, and the partly filled object is still appended.
        CameraConfiguration.LOG.error(e.getMessage());
      }
      jsonArray.put(jsonObject);
    }
    configuration.settings.putValue(jsonArray.toString(), IxsaTorPreferences.TEXT_SHORTCUTS);
  }

  @Override
  public final void onResume() {
    // The list is reloaded on every resume and cleared first, so entries are not listed twice
    // after a pause.
    super.onResume();
    /** Set the stored shortcuts in the adapter/view. */
    this.shortcutAdapter.clear();
    this.shortcutAdapter.addAll(this.configuration.getSignatures());
    this.shortcutAdapter.notifyDataSetChanged();
  }
}
