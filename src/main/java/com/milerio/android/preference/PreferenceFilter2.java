package com.milerio.android.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import logging.Logger2;
import settings.PreferenceGroup2;
import app.barcode.EnumParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This class holds the preset preferences and information about them. These
 * information are used in the filters to convert one set of preferences to
 * another set.
 */
public abstract class PreferenceFilter2 implements PreferenceFilter {

    /**
     * A logger toolkit
     */
    protected static Logger2 logger = PreferencesAdmin.LOG;

    /**
     * Constructs the name of an internal field with the preset separator
     * character. The separator is used to separate the prefix and the
     * name.
     * 
     * @param prefix the prefix for the field name
     * @param name unique name of the field
     * @return the concatenated result
     */
    public static String buildFieldName(String prefix, String name) {
        // Joins with a dot, e.g. prefix "scan" and name "beep" give "scan.beep"; a null prefix
        // yields "null.beep" by string concatenation.
        return prefix + "." + name;
    }

    /**
     * Returns the logger shared by all preference filters.
     * 
     * @return the logger
     */
    public static Logger2 getLogger() {
        return logger;
    }

    private final String name;
    /**
     * Maps each field name to its FieldDescriptor; the same name serves as the SharedPreferences
     * key and as the Properties key.
     */
    private final Map fields;
    private final String versionFieldName;
    private final int versionCurrent;
    private final Set resourceFiles;
    /**
     * Snapshot of the keys of fields, filled lazily by getFieldNames.
     */
    private final Set fieldNames;

    public PreferenceFilter2(String name, String fieldVersion, int versionId) {

        this.name = name;
        this.fields = new HashMap();
        this.fieldNames = new HashSet();
        this.versionFieldName = fieldVersion;
        this.versionCurrent = versionId;

        this.resourceFiles = new HashSet();

        // Every filter starts with the version field registered as DT_INT, so the version is
        // carried through both copy directions like any other field.
        try {
            // registers the version field in the internal field set
            this.addField(fieldVersion, DataType.DT_INT, String.valueOf(versionId));

        } catch (PreferenceException e) {
            // addField fails only on a duplicate name, which cannot occur on the fresh map; the
            // error is logged so construction still completes.
            logger.error("Internal Error: Cannot create version info field '%s'.",
                    e, versionFieldName);
        }
    }

    /**
     * Adds a field with known type to the current set of fields. A field
     * description contains the name, the data type and optionally a constant
     * (default) value.
     * 
     * @param fieldName the name of the filed
     * @param type the data type of the filed
     * @param defValue the default value (or <code>null</code>, if not needed)
     * @throws PreferenceException if the field already exists
     */
    public final void addField(String fieldName, DataType type, String defValue)
            throws PreferenceException {

        // Field names are unique per filter; a second registration throws instead of replacing the
        // type.
        if (fields.containsKey(fieldName)) {

            throw new PreferenceException(
                    "Internal Exception: Preference filter '" + name
                            + "' already contains field '" + fieldName + "'.");
        }

        fields.put(fieldName, new FieldDescriptor(defValue, type));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void checkAndMigrateLegacyFields(ResourceAwarePreferences context) {

        // Both checks read the stored version before migration, since a migration may itself write
        // the version field; the version is written last so migration code still sees the old one.
        boolean fieldsChanged = isToBeMigrated(context);
        boolean versionChanged = readPreferenceVersion(context) != getVersionCurrent();

        if (fieldsChanged)
            migrateLegacyFields(context);

        if (versionChanged)
            writePreferenceVersion(context);
    }

    /**
     * Overwrite to copy properties from file to internal format.
     * @param properties
     *            The properties file
     * @param context
     *            The internal preferences
     * @throws PreferenceException
     *             If an error occurs, typically a conversion error
     */
    public void copyCustomPropertiesToInternal(PreferenceGroup2 properties,
            ResourceAwarePreferences context) throws PreferenceException {
    }

    /**
     * Overwrite to copy properties from internal to file format.
     * @param context
     *            The internal preferences
     * @param properties
     *            The properties file
     */
    public void copyCustomPropertiesToFile(ResourceAwarePreferences context, PreferenceGroup2 properties) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fromFileToInternal(PreferenceGroup2 properties,
            ResourceAwarePreferences context) throws PreferenceException {

        // defines some working members
        Properties props;
        SharedPreferences prefs;
        boolean hasChanged;
        String fieldName;
        FieldDescriptor field;
        // The editor is created only when a field is actually copied, so nothing is committed when
        // the file holds none of the known fields.
        SharedPreferences.Editor editor = null;

        // initializes the work items
        props = properties.properties;
        // context.holder must be a SharedPreferences; anything else fails here with
        // ClassCastException.
        prefs = (SharedPreferences) context.holder;

        // gets the possible preferences list
        Set keys = getFieldNames();

        // checks version
        hasChanged = isToBeMigrated(props);
        boolean versionChanged = readPreferenceVersion(props) != getVersionCurrent();

        // Legacy keys in the file are renamed before the copy loop, so their values are imported
        // under the current names.
        if (hasChanged)
            migrateLegacyFields(props);

        if (versionChanged)
            writePreferenceVersion(props);

        // starts the list iteration
        Iterator iter = keys.iterator();
        while (iter.hasNext()) {

            fieldName = (String) iter.next();

            // Keys missing from the file leave the stored value untouched; the import never
            // deletes a preference.
            if (!props.containsKey(fieldName))
                continue;

            // gets the type and access to the field
            field = (FieldDescriptor) this.fields.get(fieldName);
            // getFieldNames can still list a name that removeField has dropped from fields.
            if (field == null)
                continue;

            // Only booleans are converted; numeric and time values are stored as strings without
            // validation, matching how fromInternalToFile and replaceLegacyField read them with
            // getString.
            switch (field.type) {
            case DT_BOOLEAN:
                String newBoolValue = props.getProperty(fieldName);
                // Any text other than "true" (case ignored) imports as false; it never raises an
                // error.
                boolean newBool = parsePreferenceBoolean(fieldName, newBoolValue);

                if (editor == null)
                    editor = prefs.edit();

                editor.putBoolean(fieldName, newBool);
                break;

            case DT_INT: {
                String strValue = props.getProperty(fieldName);
                if (editor == null)
                    editor = prefs.edit();
                editor.putString(fieldName, strValue);
                break;
            }

            case DT_LONG: {
                String strValue = props.getProperty(fieldName);

                if (editor == null)
                    editor = prefs.edit();

                editor.putString(fieldName, strValue);
                break;
            }

            case DT_STRING: {
                String strValue = props.getProperty(fieldName);

                if (editor == null)
                    editor = prefs.edit();

                editor.putString(fieldName, strValue);
                break;
            }

            case DT_FLOAT: {
                String strValue = props.getProperty(fieldName);
                if (editor == null)
                    editor = prefs.edit();
                editor.putString(fieldName, strValue);
                break;
            }

            case DT_TIME: {

                String sTime = props.getProperty(fieldName);

                if (editor == null)
                    editor = prefs.edit();

                editor.putString(fieldName, sTime);
                break;
            }
            case DT_STRINGSET: {
                
                String enumNamesString = props.getProperty(fieldName);

                HashSet<String> enumNames = null;

                if (enumNamesString != null) {

                    enumNames = new HashSet<String>();

                    // The file form is ";"-separated, e.g. "A;B;A" gives {"A","B"}: duplicates
                    // collapse and order is lost. Trailing empty pieces are dropped by split, so
                    // "A;" gives {"A"}, while an empty value gives {""}.
                    String[] split = enumNamesString.split(";");
                    Collections.addAll(enumNames, split);
                }

                String sValue = MultiSelectListPreference.joinValues(enumNames);
                
                if (editor == null)
                    editor = prefs.edit();

                editor.putString(fieldName, sValue);
                
            }
                break;

            // Stored as a native string set rather than the single-string form used by
            // DT_STRINGSET.
            case DT_STRINGSET_API_V11: {
                String sValue = props.getProperty(fieldName);

                Set<String> values = null;
                if (sValue != null) {
                    values = new HashSet<String>();
                    String[] split = sValue.split(";");
                    Collections.addAll(values, split);
                }

                if (editor == null)
                    editor = prefs.edit();

                // putStringSet with a null set is equivalent to removing the key.
                editor.putStringSet(fieldName, values);
            }
                break;

            default: // should not occur
            }
        }

        // gets the overridden custom properties afterwards
        copyCustomPropertiesToInternal(properties, context);

        // commit for the changed values
        if (editor != null)
            editor.commit();

        // finished
        onFinished_fromFileToInternal();
    }

    /**
     * Will be called at last within {@link #fromFileToInternal}
     */
    public void onFinished_fromFileToInternal() {
    }

    /**
     * Will be called at last within {@link #fromInternalToFile}
     */
    public void onFinished_fromInternalToFile() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fromInternalToFile(ResourceAwarePreferences context,
            PreferenceGroup2 properties) {

        // defines some variables
        boolean containsField;
        String fieldName;
        FieldDescriptor field;

        // gets the list of possible properties
        Set keys = getFieldNames();

        // gets access to the 2 objects
        Properties props = properties.properties;
        SharedPreferences prefs = (SharedPreferences) context.holder;

        // iterates through the list
        Iterator iter = keys.iterator();
        while (iter.hasNext()) {

            // gets the next field name and whether the shared preferences (used
            // by the activities)
            // contain an entry for it. If not the default value is used.
            fieldName = (String) iter.next();
            // Keys absent from the preferences are exported with the descriptor's name value, so
            // the file lists such fields even if the user never set them.
            containsField = ((SharedPreferences) context.holder)
                    .contains(fieldName);

            // if there is no field for this entry, the default value is
            // written, if one exists
            if (!containsField) {

                if (!this.fields.containsKey(fieldName))
                    continue;

                // if it is not possible to access the field data or the default
                // value of it, the property will be ignored
                field = (FieldDescriptor) this.fields.get(fieldName);
                // Nothing is written for a field whose descriptor has no name value.
                if (field == null || field.name == null)
                    continue;

                props.setProperty(fieldName, field.name);

                continue;
            }

            // get access to the field, ignores the field if it not exists
            field = (FieldDescriptor) this.fields.get(fieldName);
            if (field == null)
                continue;

            String strValue;
            // Properties.setProperty rejects null values, so every branch falls back to "" before
            // writing.
            String stringSetValue = "";
            
            switch (field.type) {
            case DT_BOOLEAN:
                if(prefs.contains(fieldName))
                    stringSetValue = String.valueOf(prefs.getBoolean(fieldName, false));
                
                if (stringSetValue == null)
                    stringSetValue = "";

                props.setProperty(fieldName, stringSetValue);
                break;

            case DT_STRING:
                // getString throws ClassCastException if the key holds a non-string value, so
                // numeric and time fields must stay stored as strings.
                stringSetValue = prefs.getString(fieldName, null);

                if (stringSetValue == null)
                    stringSetValue = "";

                props.setProperty(fieldName, stringSetValue);
                break;

            case DT_FLOAT:
                stringSetValue = prefs.getString(fieldName, null);

                if (stringSetValue == null)
                    stringSetValue = "";

                props.setProperty(fieldName, stringSetValue);
                break;

            case DT_INT:
                stringSetValue = prefs.getString(fieldName, null);

                if (stringSetValue == null)
                    stringSetValue = "";

                props.setProperty(fieldName, stringSetValue);
                break;

            case DT_LONG:
                stringSetValue = prefs.getString(fieldName, null);

                if (stringSetValue == null)
                    stringSetValue = "";

                props.setProperty(fieldName, stringSetValue);
                break;

            case DT_TIME:
                stringSetValue = prefs.getString(fieldName, null);

                if (stringSetValue == null)
                    stringSetValue = "";

                props.setProperty(fieldName, stringSetValue);
                break;
            // Converts from the MultiSelectListPreference storage form to the joined form used in
            // files; a missing stored value exports as "".
            case DT_STRINGSET:
                Set<String> enumNames = null;
                String storedValue = prefs.getString(fieldName, null);

                if (storedValue != null)
                    enumNames = MultiSelectListPreference.splitValues(storedValue);

                if (enumNames == null)
                    stringSetValue = "";
                else
                    stringSetValue = EnumParser.join(enumNames);

                if (stringSetValue == null)
                    stringSetValue = "";

                props.setProperty(fieldName, stringSetValue);

                break;
            case DT_STRINGSET_API_V11: {

                // getStringSet throws ClassCastException if the key holds a plain string, so a
                // field must not switch between DT_STRINGSET and DT_STRINGSET_API_V11 without a
                // migration.
                Set<String> values = prefs.getStringSet(fieldName, new HashSet<String>());

                strValue = EnumParser.join(values);

                if (strValue == null)
                    strValue = "";

                props.setProperty(fieldName, strValue);
                break;
            }
            default:
                // should not occur
            }
        }

        // gets the overridden custom properties afterwards
        copyCustomPropertiesToFile(context, properties);

        // finished
        onFinished_fromInternalToFile();
    }

    /**
     * Returns the set of field names of the preferences that are known to /
     * expected by the application. This list helps or allows a filter to reduce
     * / change the preferences at a special way.
     * 
     * @return the set of preferences which the application knows
     */
    @Override
    public Set getFieldNames() {

        // Filled from fields only while empty, so fields added or removed after the first call do
        // not change the returned set; callers receive the internal set itself.
        if (fieldNames.isEmpty())
            fieldNames.addAll(this.fields.keySet());

        return fieldNames;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Gets the resource files in which are affected.
     * 
     * @return the set of resource files to load when initializing the
     *         application preferences
     */
    public Set getResourceFiles() {
        // Set of Integer resource IDs; inflatePreferences casts each entry to Integer.
        return resourceFiles;
    }

    /**
     * Returns the latest version for this preference filter.
     * 
     * @return the latest internal version of the preference data structures
     */
    public final int getVersionCurrent() {
        return versionCurrent;
    }

    /**
     * Returns the latest known name for the version field in the preferences.
     * <p>
     * The name is set with the fieldVersion parameter of the constructor.
     * 
     * @return the name of the version field in the preferences
     */
    public final String getVersionFieldName() {
        return versionFieldName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void inflatePreferences(Context context) {
        
        // With readAgain set, setDefaultValues re-reads the XML defaults on every call, but it
        // still writes only keys that have no value yet; existing user values are kept.
        final boolean bResetValuesToPreferenceDefaults = true;

        for (final Object o : getResourceFiles()) {
            
            final int nPreferencesResourceId = (Integer) o;

            PreferenceManager.setDefaultValues(
                context,
                nPreferencesResourceId,
                bResetValuesToPreferenceDefaults);
        }
    }

    /**
     * Checks whether the version number of the preferences does not match and
     * the preferences contain any values.
     * 
     * @param context Contains the preferences to check
     * @return <code>true</code> if the preferences have to be migrated
     */
    public boolean isToBeMigrated(ResourceAwarePreferences context) {
        
        // checks the version number
        int oldVer = readPreferenceVersion(context);
        // -1 (no stored version) never matches a non-negative current version, so unversioned
        // preferences are candidates.
        if (oldVer == getVersionCurrent())
            return false;
        
        // if there are any preferences in the old data set, migrate them
        Map<String, ?> preferences = ((SharedPreferences) context.holder).getAll();
        // Empty preferences mean there is nothing to migrate; only the version gets written.
        return preferences.size() > 0;
    }

    /**
     * Replaces legacy fields also give them a new name if necessary.
     * <p>
     * If the preference filter does not extend any other filter but is assumed
     * to be used on any lower versions, the migrateLegacyFields(ResourceAwarePreferences) and
     * migrateLegacyFields(Properties) may be implemented in 2 steps:
     * <ol>
     * <li>try to read the version information from the preferences (if it exists)
     * <li>only if the version number does not match, do the following steps:
     * <li>replace all fields that had been renamed (in code, in resources or both) and
     * <li>remove fields that are not in use for long time
     * <li>finally store the new version number to the preferences
     * </ol>
     * 
     * In the legacy resources there is no need to save the old structure. It is
     * always assumed that the new and the legacy preferences use the same
     * structure and new fields may have default values (in code or in XML).
     * 
     * @param context Contains the preferences which will be changed as described.
     */
    public void migrateLegacyFields(ResourceAwarePreferences context) {
    }

    /**
     * Replaces legacy fields also give them a new name if necessary.
     * <p>
     * If the preference filter does not extend any other filter but is assumed
     * to be used on any lower versions, the migrateLegacyFields(ResourceAwarePreferences) and
     * migrateLegacyFields(Properties) may be implemented in 2 steps:
     * <ol>
     * <li>try to read the version information from the preferences (if it exists)
     * <li>only if the version number does not match, do the following steps:
     * <li>replace all fields that had been renamed (in code, in resources or both)
     * <li>remove fields that are not in use for long time
     * <li>finally store the new version number to the preferences
     * </ol>
     * 
     * @param properties
     *            The properties file
     */
    public void migrateLegacyFields(Properties properties) {
    }

    /**
     * Parses a string field value as boolean.
     * @param fieldName Name of the field which value shall be parsed, used for exceptions only
     * @param value String value of the field to be parsed (can be <code>null</code>)
     * @return Value of the boolean field
     * @throws PreferenceException If the given value cannot be converted
     */
    public boolean parsePreferenceBoolean(String fieldName, String value) throws PreferenceException {
        
        try {
            
            // parseBoolean never throws; null and any text except "true" (case ignored) give
            // false.
            return Boolean.parseBoolean(value);
            
        } catch (NumberFormatException e) {
            
            throw new PreferenceException(fieldName, value, e);
        }
    }

    /**
     * Parses a string field value as int.
     * @param fieldName Name of the field which value shall be parsed, used for exceptions only
     * @param value String value of the field to be parsed (can be <code>null</code>)
     * @return Value of the int field
     * @throws PreferenceException If the given value cannot be converted
     */
    public int parsePreferenceInt(String fieldName, String value) throws PreferenceException {
        
        try {
            
            // A null value also throws NumberFormatException here, so it is reported as
            // PreferenceException.
            return Integer.parseInt(value);
            
        } catch (NumberFormatException e) {
            
            throw new PreferenceException(fieldName, value, e);
        }
    }

    /**
     * Parses a string field value as long.
     * @param fieldName Name of the field which value shall be parsed, used for exceptions only
     * @param value String value of the field to be parsed (can be <code>null</code>)
     * @return Value of the long field
     * @throws PreferenceException If the given value cannot be converted
     */
    public long parsePreferenceLong(String fieldName, String value) throws PreferenceException {
        
        try {
            
            // Same as for int: null or non-numeric text becomes a PreferenceException.
            return Long.parseLong(value);
            
        } catch (NumberFormatException e) {
            
            throw new PreferenceException(fieldName, value, e);
        }
    }

    /**
     * Returns the version number stored in the preferences or -1 if none is
     * available.
     * 
     * @param context Contains the preferences to read from
     * @return the stored version number
     */
    public int readPreferenceVersion(ResourceAwarePreferences context) {
        // -1 means the version field is absent.
        return context.getIntegerPref(getVersionFieldName(), -1);
    }

    /**
     * Removes a field from the internal list and returns, whether the list
     * changed.
     * 
     * @param fieldName the name of the field
     * @return <code>true</code> if the field has been removed, or
     *         <code>false</code> if the field does not exist any more
     */
    public boolean removeField(String fieldName) {

        // Affects only the field map; stored values and the cached fieldNames set are left as they
        // are.
        boolean changed = false;

        if (this.fields.containsKey(fieldName)) {

            changed = true;

            this.fields.remove(fieldName);
        }

        return changed;
    }

    /**
     * Registers an XML properties file by its unique resource identifier. When
     * initializing the preferences at runtime, all preference files, which are
     * known by the filter instances, will be inflated.
     * 
     * @param resFileId the resource identifier of the XML preference file
     */
    public final void registerResourceFile(int resFileId) throws PreferenceException {
        // Autoboxed to Integer, the type inflatePreferences expects; registering the same ID twice
        // keeps one entry.
        resourceFiles.add(resFileId);
    }

    /**
     * Moves the value of a legacy field to the given field and removes the
     * legacy field from the preferences.
     * 
     * @param context Contains the preferences to change
     * @param newKey the name of the field to write
     * @param oldKey the name of the legacy field
     */
    public void replaceLegacyField(ResourceAwarePreferences context, String newKey,
            String oldKey) {

        // defines some variables
        FieldDescriptor field;

        // asserts that the key strings are different
        if (newKey.equals(oldKey))
            throw new IllegalArgumentException(
                    "Parameters sField and sFieldLegacy must not be equal: '"
                            + newKey + "'.");

        // quits, if the legacy key does not exist
        if (!((SharedPreferences) context.holder).contains(oldKey))
            return;

        // Checked only after the legacy key is found, so an unknown newKey goes unnoticed when
        // there is nothing to migrate.
        field = (FieldDescriptor) this.fields.get(newKey);
        if (field == null)
            throw new IllegalArgumentException("Invalid or unknown field name: '" + newKey + "'.");

        try {

            // editor for the old and the new value
            SharedPreferences.Editor editor = null;
            SharedPreferences prefs = (SharedPreferences) context.holder;

            String strNewValue;
            String strOldValue;

            boolean boolNewValue;
            HashSet<String> enumNames;

            switch (field.type) {

            // The legacy value must be stored as a boolean; getBoolean throws ClassCastException
            // otherwise.
            case DT_BOOLEAN:
                
                strOldValue = null;
                
                if (prefs.contains(oldKey)) {
                    
                    boolean boolNewValueTemp = prefs.getBoolean(oldKey, false);

                    strOldValue = String.valueOf(boolNewValueTemp);
                }
                
                // save
                boolNewValue = parsePreferenceBoolean(newKey, strOldValue);

                editor = prefs.edit();
                editor.putBoolean(newKey, boolNewValue);
                break;

            case DT_FLOAT:
                // For all string-backed types the legacy value must be stored as a string; the new
                // key receives it unchanged.
                strNewValue = prefs.getString(oldKey, null);

                editor = prefs.edit();
                editor.putString(newKey, strNewValue);
                break;

            case DT_INT:
                strNewValue = prefs.getString(oldKey, null);

                editor = prefs.edit();
                editor.putString(newKey, strNewValue);

                break;

            case DT_LONG:
                strNewValue = prefs.getString(oldKey, null);

                editor = prefs.edit();
                editor.putString(newKey, strNewValue);
                break;

            case DT_TIME:
                strNewValue = prefs.getString(oldKey, null);

                editor = prefs.edit();
                editor.putString(newKey, strNewValue);
                break;

            case DT_STRING:
                strNewValue = prefs.getString(oldKey, null);

                editor = prefs.edit();
                editor.putString(newKey, strNewValue);
                break;

            // Round trip through the ";"-separated file form, as in fromFileToInternal, so the new
            // key ends up in MultiSelectListPreference storage form.
            case DT_STRINGSET: {
                
                String strTemp = prefs.getString(oldKey, null);

                Set<String> storedNames = null;

                if (strTemp != null)
                    storedNames = MultiSelectListPreference.splitValues(strTemp);

                if (storedNames == null)
                    strTemp = "";
                else
                    strTemp = EnumParser.join(storedNames);

                enumNames = null;

                if(strTemp != null) {

                    enumNames = new HashSet<String>();

                    Collections.addAll(enumNames, strTemp.split(";"));
                }
                
                strTemp = MultiSelectListPreference.joinValues(enumNames);
                
                editor = prefs.edit();
                editor.putString(newKey, strTemp);
                
            }
                break;
                
            case DT_STRINGSET_API_V11: {
                
                Set<String> values = null;
                // The legacy key must hold a native string set; it is flattened and re-split on
                // ";" before being stored under newKey.
                String strTemp = EnumParser.join(prefs.getStringSet(oldKey, new HashSet<String>()));

                if (strTemp != null) {
                    values = new HashSet<String>();
                    String[] split = strTemp.split(";");
                    Collections.addAll(values, split);

                }
                
                editor = prefs.edit();
                editor.putStringSet(newKey, values);
                
            }
                break;
            
            default: // should not occur
            }

            // removes the old field
            context.remove2(oldKey);

            // commit for the changed values
            if (editor != null)
                editor.commit();

        } catch (PreferenceException e) {

            // A conversion failure happens before the legacy key is removed and before the commit,
            // so both keys keep their previous state.
            logger.warn("Cannot convert the legacy field '%1$s' to field: '%2$s.",
                    e, oldKey, newKey);
        }
    }

    /**
     * Writes the current version number (as described with getVersionFieldName()) into the given properties object.
     * @param properties the properties to write to
     */
    public void writePreferenceVersion(Properties properties) {
        
        // Stored as text, which readPreferenceVersion(Properties) parses back.
        properties.setProperty(getVersionFieldName(), String.valueOf(getVersionCurrent()));
    }

    /**
     * Writes the current version number (as described with getVersionFieldName()) into the preferences object.
     * @param context The preferences from the preferences object are given as context.
     */
    public void writePreferenceVersion(ResourceAwarePreferences context) {

        ((SharedPreferences) context.holder).edit()
                .putString(getVersionFieldName(),
                        String.valueOf(getVersionCurrent())).commit();
    }

    /**
     * Checks if version the version number matches and parsed as integer.
     * <p>
     * If the version number does not match, it is possible (and may be suppressed) for the
     * expected preferences to migrate any legacy preferences to the "new way".
     * @param properties
     *            The properties file
     * @return
     *            <code>true</code> if the version does not match and the properties are not empty
     */
    public boolean isToBeMigrated(Properties properties) {

        int intVersion = readPreferenceVersion(properties);

        if (intVersion == getVersionCurrent())
            return false;

        // An empty file has nothing to migrate, even with a mismatched version.
        return !properties.isEmpty();
    }

    /**
     * Returns the version number of the migrated preferences or -1, if the preferences
     * version is not available or cannot be parsed.
     * @param properties Properties to read from
     * @return Version number of the properties file (see description)
     */
    public int readPreferenceVersion(Properties properties) {

        // The "-1" default makes a missing version and an unparsable one both read as -1.
        String sVer = properties.getProperty(getVersionFieldName(), "-1");

        try {

            return Integer.parseInt(sVer);

        } catch (NumberFormatException e) {

            return -1;
        }
    }

    /**
     * Replaces legacy fields also give them a new name if necessary.
     * <p>
     * If the preference filter does not extend any other filter but is assumed
     * to be used on any lower versions, the migrateLegacyFields(ResourceAwarePreferences) and
     * migrateLegacyFields(Properties) may be implemented in 2 steps:
     * <ol>
     * <li>try to read the version information from the preferences (if it exists)
     * <li>only if the version number does not match, do the following steps:
     * <li>for each changed name call replaceLegacyField() to migrate the value and
     * <li>and remove fields that are not in use for long time
     * <li>finally store the new version number to the preferences
     * </ol>
     * 
     * In the legacy resources there is no need to save the old structure. It is
     * always assumed that the new and the legacy preferences use the same
     * structure and new fields may have default values (in code or in XML).
     * 
     * @param properties
     *            The properties file
     */
    public void replaceLegacyField(Properties properties, String newKey,
            String oldKey) {

        // No-op when the legacy key is absent; an existing value under newKey is overwritten.
        String strValue = properties.getProperty(oldKey);

        // removes the legacy field and adds the value to the new field
        if (strValue != null) {

            properties.setProperty(newKey, strValue);
            properties.remove(oldKey);
        }
    }

    /**
     * Adds a field with unknown type to the current set of fields. A field
     * description contains the name, the data type and optionally a constant
     * (default) value.
     * 
     * @param fieldName the name of the filed
     * @param type the data type of the filed
     * @throws PreferenceException if the field already exists
     */
    public final void addField(String fieldName, DataType type)
        throws PreferenceException {

    	if (fields.containsKey(fieldName)) {

    		throw new PreferenceException(
    			"Internal Exception: Preference filter '" + name
    			+ "' already contains field '" + fieldName + "'.");
    	}

    	// Same duplicate rule as the three-argument form, but the descriptor gets no default
    	// value.
    	fields.put(fieldName, new FieldDescriptor(null, type));
    }

}
