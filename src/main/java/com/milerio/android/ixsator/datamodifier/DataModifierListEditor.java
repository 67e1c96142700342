/*
 * Lists the data modifiers in a preference screen, one category group per target app package,
 * working on a copy of the configuration's modifier list. openEditor writes the selected or a new
 * item into the IXSATOR.DM_* shared preferences and starts DataModifierEditor for a result.
 * onActivityResult reads those keys back, deletes, updates, moves or creates the item, and saves
 * the list. While resumed, each instance sits in the list's editors, so a category move updates
 * the groups of every registered list editor. The selection survives recreation as a
 * category#title string.
 */
package com.milerio.android.ixsator.datamodifier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;

import app.listeners.DispatchingListener;
import app.listeners.AddButtonListener;

import com.milerio.android.ixsator.CameraConfiguration;
import com.milerio.android.ixsator.full.R;

import app.datamodifier.DataModifierItem;
import app.datamodifier.DataModifierObserver;
import app.datamodifier.DataModifierList;
import app.datamodifier.DataModifierPreference;
import app.datamodifier.HintStyle;

import app.keysim.KeyboardMode;
import app.keysim.KeySequence;

import java.util.Map;

import app.license2.LicenseRequest;

import pattern.finder.ReaderSetupManager;

import app.device.AppEntry;
import app.device.TaskHolder;

/**
 * Activity listing the data modifiers.
 */
public class DataModifierListEditor extends PreferenceActivity implements DataModifierObserver {

    public static final int DEFAULT_INDEX = 0;

    /** the selected preference */
    public DataModifierPreference selectedPreference;

    /** the current preference screen */
    public PreferenceScreen screen;

    /** the data modifier list */
    public DataModifierList modifierManager;

    /** indicates that editor is resumed */
    public boolean isResumed = false;

	@Override
    public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Specify content
        super.setContentView(R.layout.send_data_policy_list);

        final ListView listView = (ListView) super.findViewById(android.R.id.list);
        super.registerForContextMenu(listView);

        final Button btAdd = (Button) super.findViewById(R.id.send_data_policy_list_add);
        btAdd.setOnClickListener(new AddButtonListener(3, this));

        this.screen = super.getPreferenceManager().createPreferenceScreen(this);
        super.setPreferenceScreen(this.screen);

        // Copy the list of existing modifiers
        final DataModifierList baseList = CameraConfiguration.getInstance().getDataModifiers();
        // A new DataModifierList is built on the same prefs and filled with the base list's
        // contents: the containers are new, but the item objects are shared by reference, so edits
        // to an item's fields reach both lists.
        this.modifierManager = new DataModifierList(baseList.prefs);
        this.modifierManager.items.addAll(baseList.items);
        // The raw entry set forces a cast of each entry's key to String and its value to
        // DataModifierItem.
        for (final Object object : baseList.selectedByCategory.entrySet()) {
            final Map.Entry entry = (Map.Entry) object;
            this.modifierManager.selectedByCategory.put((String) entry.getKey(), (DataModifierItem) entry.getValue());
        }
        // Copying editors carries over the observers registered on the base list; onResume then
        // adds this instance.
        this.modifierManager.editors.addAll(baseList.editors);
        this.modifierManager.lastChangeTime = baseList.lastChangeTime;

        // Fill list with existing modifiers
        for (int i = 0; i < this.modifierManager.items.size(); i++) {
            // Each item gets its own preference in its category group, and the group is created
            // the first time its category appears.
            final DataModifierItem item = (DataModifierItem) this.modifierManager.items.get(i);
            final DataModifierPreference pref = new DataModifierPreference(this, this, item);
            this.getOrCreateCategory(item.category).addPreference(pref);
        }

        // Restore selection
        if (savedInstanceState != null) {
            // The saved string has the form category#title, as written by onSaveInstanceState;
            // when findItem returns null, nothing is selected.
            final String selected = savedInstanceState.getString("dataModifierSelected");
            final DataModifierItem item = this.modifierManager.findItem(selected);
            if (item != null) {
                this.selectedPreference = this.findModifierPreference(item);
            }
        }
    }

	@Override
    public final Dialog onCreateDialog(final int id) {

        final TaskHolder taskManager = TaskHolder.getInstance();
        final String title = (String) taskManager.target;
        if (id == 1) {
            // Dialog id 1 confirms deletion under the TaskHolder target as title; OK dispatches
            // action 4 back to this activity, and cancel only dismisses.
            return new AlertDialog.Builder(this).setTitle(title).setCancelable(true)//
                    .setMessage(this.getString(R.string.ixsator_data_modifier_edit_dlg_delete_message))//
                    .setPositiveButton(android.R.string.ok, //
                    		new DispatchingListener(4, this))//
                    .setNegativeButton(android.R.string.cancel, null)//
                    .create();
        }
        return super.onCreateDialog(id);
    }

	@Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.selectedPreference != null) {
            final DataModifierItem item = this.selectedPreference.item;
            // For example, category "" and title "Scan" give "#Scan"; two items with the same
            // category and title produce the same string.
            outState.putString("dataModifierSelected", item.category + '#' + item.title);
        }
    }

    @Override
    public final void onRestoreInstanceState(final Bundle state) {
        super.onRestoreInstanceState(state);
        if (state != null) {
            // Restore selection
            final String selected = state.getString("dataModifierSelected");
            // onRestoreInstanceState runs after onCreate, so this repeats the restoration already
            // done there with the same key.
            final DataModifierItem item = this.modifierManager.findItem(selected);
            if (item != null) {
                this.selectedPreference = this.findModifierPreference(item);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // While paused this instance is out of editors and so receives no category-move updates;
        // onActivityResult re-adds it for the duration of one update.
        this.modifierManager.editors.remove(this);
        this.isResumed = false;
    }

	@Override
	public final void onResume() {
	    super.onResume();

	    // ReaderSetupManager must already exist; otherwise resuming fails with a
	    // NullPointerException.
	    final ReaderSetupManager setupManager = ReaderSetupManager.instance;
	    if (setupManager == null) {
	        throw new NullPointerException("Internal Error: Manager instance must be created before use!");
	    }
	    setupManager.register(this);

	    // Being in editors lets another editor's onActivityResult remove and add preferences on
	    // this screen.
	    this.modifierManager.editors.add(this);
	    this.isResumed = true;
	}

	@Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	    // Only request code 1, the one openEditor uses, is handled.
	    if (requestCode != 1) {
            return;
	    }

        // Android delivers onActivityResult before onResume, so isResumed is normally false here;
        // the instance joins editors for this update so that its own screen is changed too, and
        // leaves again at the end.
        if (!this.isResumed) {
            this.modifierManager.editors.add(this);
        }

        // Result code 1 deletes the edited modifier; with nothing selected, only the save below
        // runs.
        if (resultCode == 1) {
            if (this.selectedPreference != null) {
                this.modifierManager.removeItem(this.selectedPreference.item);
            }
        } else {

            // Get the new modifier name
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The editor screen stores its values in the default shared preferences, so these keys
            // hold what was confirmed there.
            final String newTitle = sharedPreferences.getString("IXSATOR.DM_NAME", null);
            final String newCategory = sharedPreferences.getString("IXSATOR.DM_APP", null);

            // Get currently selected item and look for updates
            DataModifierItem item = (this.selectedPreference != null) ? this.selectedPreference.item : null;
            if (item != null) {
                final boolean wasActive = item.active;
                // The stored flag wins; the item's current state is only the fallback when the key
                // is absent.
                final boolean isActive = sharedPreferences.getBoolean("IXSATOR.DM_ENABLED", wasActive);

                item.title = newTitle;
                // Staying in the same category only needs the active flag pushed through
                // setItemActive, and only when it changed.
                if (item.category.equals(newCategory)) {
                    if (isActive != wasActive) {
                        this.modifierManager.setItemActive(item, isActive);
                    }
                } else {

                    // Store old category
                    final String oldCategory = item.category;
                    // If the moved item was active, another item of the old category is looked up
                    // before the move so that it can take over as that category's selection.
                    final boolean oldActive = item.active;

                    // Move modifier from old to new category
                    final DataModifierItem oldItemToRestore = (oldActive) ? //
                            this.modifierManager.findOtherInCategory(item) : null;

                    // Remove item from UI editors
                    for (int i = 0; i < this.modifierManager.editors.size(); i++) {
                        // This loop must run before item.category changes, because both lookups
                        // use the current category; each registered editor, this one included,
                        // drops the preference from the old group.
                        final DataModifierListEditor editor = (DataModifierListEditor) this.modifierManager.editors.get(i);
                        final PreferenceGroup group = editor.getOrCreateCategory(item.category);
                        final DataModifierPreference modifierPreference = editor.findModifierPreference(item);
                        if (modifierPreference != null) {
                            group.removePreference(modifierPreference);
                        }
                    }

                    // Restore the entry of the old category
                    if (oldActive) {
                        // oldItemToRestore is whatever findOtherInCategory returned, passed on as
                        // the old category's new selection.
                        this.modifierManager.setSelected(oldCategory, oldItemToRestore);
                    }

                    // Set the new category
                    item.category = (newCategory != null) ? newCategory : "";
                    // The new category, with null becoming the empty default category, is set
                    // before setItemActive so that the active state is recorded under it; each
                    // editor then gets a new preference in the new group, which also becomes that
                    // editor's selection.
                    this.modifierManager.setItemActive(item, isActive);

                    // Add item to all UI editors
                    for (int i = 0; i < this.modifierManager.editors.size(); i++) {
                        ((DataModifierListEditor) this.modifierManager.editors.get(i)).addModifierPreference(item);
                    }
                }
            } else {
                final boolean isActive = sharedPreferences.//
                        getBoolean("IXSATOR.DM_ENABLED", true);
                // With nothing selected, the result describes a new modifier; its enabled flag
                // defaults to true when the key is absent.
                item = new DataModifierItem(newTitle, newCategory, isActive);
                this.modifierManager.addItem(item);
            }

            // Update item data
            item.title = sharedPreferences.getString("IXSATOR.DM_NAME", null);
            // All item fields are overwritten from the stored keys for both new and existing
            // items; title and category are set again here, with a null category becoming the
            // empty string.
            final String app = sharedPreferences.getString("IXSATOR.DM_APP", null);
            item.category = (app != null) ? app : "";

            // Sim-Key
            final String keySequence = sharedPreferences.getString("IXSATOR.DM_SIM_RULE", null);
            // applyKey receives the raw rule text, which the editor accepts only after KeySequence
            // reports VALID_KEY.
            item.applyKey(keySequence);
            item.autoDetected = sharedPreferences.getBoolean("IXSATOR.DM_SIM_KEYSTROKE", true);
            item.available = sharedPreferences.getBoolean("IXSATOR.DM_SIM_ESCAPEKEY", true);

            // Keyboard-layout and shift
            final String layout = sharedPreferences.getString("IXSATOR.DM_KBD_LAYOUT", null);
            // Layout and hint style parse the stored enum names with the same fallbacks as the
            // editor: Alphabetic and HintAndText when the key is missing or holds an unknown name.
            KeyboardMode keyboardMode = KeyboardMode.Alphabetic;
            if (layout != null) {
                try {
                    keyboardMode = KeyboardMode.valueOf(layout);
                } catch (final IllegalArgumentException ex) {
                    // Ignore: use default
                }
            }
            item.charClass = keyboardMode;
            item.stripSpaces = sharedPreferences.getBoolean("IXSATOR.DM_KBD_SHIFT", false);

            // Autoscan settings
            item.appendKey = sharedPreferences.getBoolean("IXSATOR.DM_AUTOSCAN_ENABLED", false);
            final String autoscanType = sharedPreferences.getString("IXSATOR.DM_AUTOSCAN_TYPE", null);
            HintStyle hintStyle = HintStyle.HintAndText;
            if (autoscanType != null) {
                try {
                    hintStyle = HintStyle.valueOf(autoscanType);
                } catch (final IllegalArgumentException ex) {
                    // Ignore
                }
            }
            item.hintStyle = hintStyle;
            item.tag = sharedPreferences.getString("IXSATOR.DM_AUTOSCAN_TEXT", null);

            // Update preferences
            if (this.selectedPreference != null) {
                // Only the selected preference's title is refreshed; in the new-item case there is
                // no selection at this point.
                this.selectedPreference.refreshTitle();
            }
        }

        // Store changes
        this.modifierManager.save();

        // Reset listener if necessary
        if (!this.isResumed) {
            // Undoes the temporary registration from the start of this method so that a paused
            // instance stays out of editors.
            this.modifierManager.editors.remove(this);
        }
	}

	/**
	 * Gets the preference for the modifier item.
	 * 
	 * @param item the data modifier item to be found
	 * @return the {@link DataModifierPreference} or {@code null}
	 */
	public final DataModifierPreference findModifierPreference(final DataModifierItem item) {
        // The key is "DM:" plus the item's hash code, searched only within the item's category
        // group; because getOrCreateCategory creates a missing group, a miss can leave an empty
        // group on the screen and returns null with a warning.
        final String key = "DM:" + item.hashCode();
        final PreferenceCategory category = this.getOrCreateCategory(item.category);
        final DataModifierPreference preference = (DataModifierPreference) category.findPreference(key);
        if (preference == null) {
            Log.w("DataModifierListEditor", "Unknown data modifier " + item);
        }
        return preference;
    }

	/**
	 * Gets existing category or creates new one.
	 * 
	 * @param category the category name (= application's package)
	 * @return Category to add new modifiers to.
	 */
	public final PreferenceCategory getOrCreateCategory(final String category) {
        // Groups are keyed "PKG:" plus the package name, so each category string maps to at most
        // one group on this screen.
        final String key = "PKG:" + category;
        PreferenceCategory _pc = (PreferenceCategory) this.screen.findPreference(key);
        if (_pc == null) {
            // Load application infos from package
            final String title;
            final int resId;
            // The empty category is the default group, titled from its own string resource with a
            // null format argument; category must not be null because length() is called on it.
            if (category.length() == 0) {
                title = null;
                resId = R.string.ixsator_data_modifier_list_category_default;
            } else {
                final ReaderSetupManager setupManager = ReaderSetupManager.instance;
                if (setupManager == null) {
                    throw new NullPointerException("Internal Error: Manager instance must be created before use!");
                }
                final LicenseRequest _lr;
                synchronized (setupManager) {
                    // The license request is read under the manager's lock; its params map is then
                    // queried by package name outside that lock.
                    _lr = (LicenseRequest) setupManager.licenseRequest;
                }
                // With an app entry the title is "label (package)", for example label Scanner and
                // package a.b give "Scanner (a.b)"; without one the bare package name is used.
                final AppEntry entry = (AppEntry) _lr.params.get(category);
                if (entry == null) {
                    title = category;
                } else {
                    title = entry.getLabel(this) + " (" + category + ")";
                }
                resId = R.string.ixsator_data_modifier_list_category_single;
            }

            _pc = new PreferenceCategory(this);
            _pc.setKey(key);
            // getString formats the chosen resource with the title as its argument.
            _pc.setTitle(this.getString(resId, title));

            this.screen.addPreference(_pc);
        }

        return _pc;
	}

	/**
	 * Adds a new modifier preference and selects it.
	 * 
	 * @param item the data modifier to be added
	 */
	public final void addModifierPreference(final DataModifierItem item) {
        final DataModifierPreference pref = new DataModifierPreference(this, this, item);
        final PreferenceCategory category = this.getOrCreateCategory(item.category);
        category.addPreference(pref);
        // Adding also makes the new preference this editor's selection, which onSaveInstanceState
        // then persists.
        this.selectedPreference = pref;
    }

    /**
     * Opens the editor for the selected data modifier or for a new one.
     *
     * @param context the list editor
     */
    public static void openEditor(final DataModifierListEditor context) {

    	// Find current selected item
    	final DataModifierItem item;
    	final boolean isNew;

        // Without a selection, a fresh item is built with the default name, no category, active,
        // and the rule ${INPUT}, and the editor is told that it is new.
        if (context.selectedPreference != null) {
            item = context.selectedPreference.item;
            isNew = false;
        } else {
            String modifierName = context.getString(R.string.ixsator_data_modifier_name_default);
            item = new DataModifierItem(modifierName, null, true);
            item.key = new KeySequence("${INPUT}");
            isNew = true;
        }

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (item != null) {
            // Every editor field is written before the activity starts, because DataModifierEditor
            // reads its initial values from these keys; apply writes to disk asynchronously but
            // updates the in-memory preferences at once.
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("IXSATOR.DM_ENABLED", item.active);
            editor.putString("IXSATOR.DM_NAME", item.title);
            editor.putString("IXSATOR.DM_APP", item.category);
            // The rule is stored as the KeySequence's lastInput text, or as null when the item has
            // no key.
            editor.putString("IXSATOR.DM_SIM_RULE", item.key != null ? item.key.lastInput : null);
            editor.putBoolean("IXSATOR.DM_SIM_KEYSTROKE", item.autoDetected);
            editor.putBoolean("IXSATOR.DM_SIM_ESCAPEKEY", item.available);
            editor.putString("IXSATOR.DM_KBD_LAYOUT", item.charClass.toString());
            editor.putBoolean("IXSATOR.DM_KBD_SHIFT", item.stripSpaces);
            editor.putBoolean("IXSATOR.DM_AUTOSCAN_ENABLED", item.appendKey);
            editor.putString("IXSATOR.DM_AUTOSCAN_TYPE", item.hintStyle.toString());
            editor.putString("IXSATOR.DM_AUTOSCAN_TEXT", item.tag);
            editor.apply();
        }

    	final DataModifierList modifierManager = context.modifierManager;
        // Deletion, and changing the target app, is allowed when the item has a non-empty category
        // or findOtherInCategory returns another item; a lone modifier in the default group
        // therefore cannot be deleted or moved.
        final boolean canDelete = item == null || item.category.length() > 0 || modifierManager.findOtherInCategory(item) != null;

        final Intent intent = new Intent(context, DataModifierEditor.class);
        intent.putExtra("DM_PARAM_IS_NEW", isNew);
        intent.putExtra("DM_PARAM_CAN_DELETE", canDelete);
        // Request code 1 is the only one that onActivityResult handles.
        context.startActivityForResult(intent, 1);
    }

}
