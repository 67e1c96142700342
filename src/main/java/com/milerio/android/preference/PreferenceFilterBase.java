/*
 * Implements version migration, import and export for a preference filter built from a fixed array
 * of EventBatch fields, each with a name, a PreferenceType and a default value.
 * checkAndMigrateLegacyFields compares the version stored under "<name>_version" with getVersion()
 * and, when they differ, calls the subclass's migrate, which can use migrateLegacyField to move
 * values from old keys. fromInternalToFile writes the version and each field's formatted value
 * into a Properties group, and fromFileToInternal reads those values back into an editor.
 * Subclasses supply getName, getVersion and migrate.
 */
package com.milerio.android.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import fields.EventBatch;
import logging.Logger2;
import logging.LoggerFactory2;
import settings.PreferenceGroup2;
import util.ValueConverter;

public abstract class PreferenceFilterBase implements PreferenceFilter {

  public static final Logger2 LOGGER = LoggerFactory2.getLogger("acl:PrefFilterBase2");

  public final Context   context;

  /**
   * The methods below cast each entry's name to String and its type to PreferenceType, and these
   * names make up getFieldNames.
   */
  public final EventBatch[] fields;


  public PreferenceFilterBase(Context context, EventBatch[] fields) {
    super();
    this.context = context;
    this.fields = fields;
  }

  @Override
  public final void inflatePreferences(final Context context) {
    // Nothing to inflate
  }

  @Override
  public final void checkAndMigrateLegacyFields(final ResourceAwarePreferences preferenceContext) {
    final int version = getVersion();
    final SharedPreferences preferences = (SharedPreferences) preferenceContext.holder;
    // A missing key yields -1, so on the first run migrate receives -1 unless getVersion() also
    // returns -1.
    final int prefVersion = preferences.getInt(getName() + "_version", -1);

    if (prefVersion != version) {

      migrate(prefVersion, preferenceContext);

      // The new version is put only after migrate returns, so an exception in migrate leaves the
      // stored version unchanged and the migration is tried again on the next call.
      preferenceContext.getEditor().putInt(getName() + "_version", version);

      // When the context is registered, its state is treated as a pending editor; it is committed
      // and reset to null so a later call does not commit it a second time.
      if (preferenceContext.registered) {
        // In batch mode the pending changes are committed right away
        final SharedPreferences.Editor pendingEditor = (SharedPreferences.Editor) preferenceContext.state;
        if (pendingEditor != null) {
          pendingEditor.commit();
          preferenceContext.state = null;
        }
      }
    }

  }

  /**
   * Copies the value of one legacy key into sField, reading it according to the field's
   * PreferenceType, and then removes the legacy key. Nothing happens when the legacy key is
   * absent. Throws IllegalArgumentException when both names are equal or when sField is not among
   * the fields.
   */
  public final void migrateLegacyField(final ResourceAwarePreferences preferenceContext, final String sField, final String sFieldLegacy) {
    // Note: Because of multiple preference field types and their internal data storages our common way to migrate a field
    // is by using generic access functions, like: getBoolean(), getInt() or getString()
    if (sField.equals(sFieldLegacy)) {
      throw new IllegalArgumentException("Parameters sField and sFieldLegacy must not be equal: '" + sField + "'.");
    }
    final SharedPreferences preferences = (SharedPreferences) preferenceContext.holder;
    if (preferences.contains(sFieldLegacy)) {
      // -------------------------------------------- Legacy field exists
      // Find preference field
      EventBatch prefParams = null;
      for (EventBatch param : fields) {
        if (((String) param.name).equals(sField)) {
          prefParams = param;
          break;
        }
      }
      if (prefParams == null) {
        throw new IllegalArgumentException("Invalid or unknown preference name: '" + sField + "'.");
      }

      // Migrate value
      SharedPreferences.Editor editor = preferenceContext.getEditor();

      Context context = (Context) preferenceContext.owner;
      switch ((PreferenceType) prefParams.type) {
        case BOOLEAN:
          prefParams.put(editor, preferences.getBoolean(sFieldLegacy, (Boolean) prefParams.getDefaultValue(context)));
          break;
        case INTEGER:
          prefParams.put(editor, preferences.getInt(sFieldLegacy, (Integer) prefParams.getDefaultValue(context)));
          break;
        case STRING:
          prefParams.put(editor, preferences.getString(sFieldLegacy, (String) prefParams.getDefaultValue(context)));
          break;
        case STRING_SET:
          Set<String> oStringSetDefaultValue = (Set<String>) prefParams.getDefaultValue(context);
          // Legacy string sets are stored as a single string value
          String sLegacyValue = preferences.getString(sFieldLegacy, null);
          // When getString returns null, the field's default set is stored rather than null.
          Set<String> oStringSetValue = sLegacyValue != null ? MultiSelectListPreference.splitValues(sLegacyValue) : null;
          prefParams.put(editor, oStringSetValue != null ? oStringSetValue : oStringSetDefaultValue);
          break;
        default:
          // Not really needed - we'll never get here
          break;
      }

      // Remove legacy value
      preferenceContext.remove2(sFieldLegacy);
    }

  }

  /**
   * Writes each field's value from the group's Properties through field.put. A field missing from
   * the file is logged and skipped, and a field that fails is logged without stopping the rest.
   * The parsed file version does not change what is imported.
   */
  @Override
  public final void fromFileToInternal(final PreferenceGroup2 preferenceGroup, final ResourceAwarePreferences preferenceContext) {
    final Properties properties = preferenceGroup.properties;
    final ValueConverter group = new ValueConverter(11, properties);
    int expVersion = getVersion();
    String foundVersion = properties.getProperty(getName() + "_version");
    int iFoundVersion = -1;
    try {
      // A missing or non-numeric version makes parseInt throw, which leaves the version at -1.
      iFoundVersion = Integer.parseInt(foundVersion);
    }
    catch (NumberFormatException e) {
      // Will use the default value
    }

    // A null context (IxsaTorPreferences' migration of an old file) takes the default preferences
    // below.
    if (iFoundVersion != expVersion && preferenceContext != null) {
      // Version mismatches are not migrated on import
      Object versionContext = preferenceContext.owner;
    }

    // Process internal Filter preferences
    SharedPreferences.Editor editor = null;
    // Without a context, the default shared preferences of this filter's own context are edited.
    if (preferenceContext == null)
      editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    else
      editor = preferenceContext.getEditor();

    for (EventBatch field : this.fields) {
      if (!((Properties) group.source).containsKey(field.name)) {
        LOGGER.warn("Property is not in source file: " + field.name);
        continue;
      }

      try {
        field.put (editor, group.getValue((String) field.name));
      }
      catch (Exception e) {
        LOGGER.error("Failed to save preference: name=" + field.name, e);
      }
    }

    // apply runs once, after all fields are processed, so fields that were written are saved even
    // when others failed.
    editor.apply();

  }

  @Override
  public final void fromInternalToFile(final ResourceAwarePreferences preferenceContext, PreferenceGroup2 preferenceGroup) {
    final Properties properties = preferenceGroup.properties;
    // Values are read from the default shared preferences of this filter's context.
    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    // Set filter version
    final int iVersion = getVersion();
    // The version is written first so that an import can compare it with getVersion().
    properties.setProperty(getName() + "_version", String.valueOf(iVersion));
    // Copy filter preference fields
    for (EventBatch fieldParams : this.fields) {
      // The default is passed to readValue so that keys that were never set still give a value.
      Serializable preferenceDefaultValue = fieldParams.getDefaultValue(context);

      String value = null;
      try {
        value = ValueConverter.formatValue((PreferenceType) fieldParams.type, fieldParams.readValue(preferences, preferenceDefaultValue));
      }
      catch (Exception e) {
        LOGGER.error("Failed to retrieve string value of " + fieldParams.name, e);
      }
      // Properties do not accept null values
      if (value != null) {
        properties.setProperty((String) fieldParams.name, value);
      }
    }


  }

  /**
   * Returns the "<name>_version" key plus every field name, which are the keys fromInternalToFile
   * may write; duplicate names collapse into one entry in the HashSet.
   */
  @Override
  public final Set getFieldNames() {
    // Default implementation
    final Set<String> setPrefFieldNames = new HashSet<>();
    // Add PreferenceFilterVersion
    final String sKey = getName() + "_version";
    setPrefFieldNames.add(sKey);
    // Add preference names
    for (EventBatch field : this.fields) {
      setPrefFieldNames.add((String) field.name);
    }
    return setPrefFieldNames;
  }

  public abstract int getVersion();

  /**
   * Receives the previously stored version, or -1 when none was stored, together with the context
   * to migrate in.
   */
  public abstract void migrate(int version, ResourceAwarePreferences context);
}
