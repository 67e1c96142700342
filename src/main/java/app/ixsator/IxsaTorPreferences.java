/*
 * Declares the typed preference keys for the IXSATOR store, registers them, and carries user rules
 * between the stored data-modifier list and preference files. createPreferences builds the
 * instance and sets the shared state: context, cameraConfiguration, ruleSet and a reusable
 * ruleBuilder, all of which the later methods read. The two migrateLegacyFields overloads upgrade
 * older stored versions, either in the live store or in an imported Properties set, by renaming
 * keys, moving NFC values to a new namespace and deriving scanner choices from a legacy camera
 * key. copyCustomPropertiesToFile writes each data modifier as a RULE group, and
 * copyCustomPropertiesToInternal reads those groups back into the list.
 */
package app.ixsator;

import android.content.Context;
import android.content.SharedPreferences;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.CameraConfiguration;
import com.milerio.android.preference.DataType;
import com.milerio.android.preference.PreferenceException;
import com.milerio.android.preference.PreferenceFilter2;
import com.milerio.android.preference.PreferenceFilterBase;
import com.milerio.android.preference.ResourceAwarePreferences;
import com.milerio.android.preference.PreferenceType;

import util.ValueConverter;
import app.datamodifier.DataModifierItem;
import app.datamodifier.DataModifierList;
import app.datamodifier.HintStyle;
import app.keysim.KeyboardMode;
import app.nfc.NfcPreferenceDefinitions;
import settings.PreferenceGroup2;
import routing.IntentRouter;
import app.zxing.ZxingScannerModule;

import java.util.Properties;

public final class IxsaTorPreferences extends PreferenceFilter2
{
    /**
     * Each key built by buildFieldName is the name values are stored under, so renaming a constant
     * leaves values saved under the old string unreachable unless a migration step moves them.
     */
    public static final String VERSION = buildFieldName("IXSATOR", "VERSION");
    public static final String APP_VERSION = buildFieldName("IXSATOR", "APP_VERSION");
    public static final String ANDROID_BUILD_VERSION = buildFieldName("IXSATOR", "ANDROID_BUILD_VERSION");
    public static final String APP_SCAN_ATTEMPTS = buildFieldName("IXSATOR", "APP_SCAN_ATTEMPTS");
    public static final String ENGINE_SELECTION_COUNTER = buildFieldName("IXSATOR", "ENGINE_SELECTION_COUNTER");
    public static final String TEXT_SHORTCUTS = buildFieldName("IXSATOR", "TEXT_SHORTCUTS");
    public static final String POLICIES = buildFieldName("IXSATOR", "POLICIES");
    
    public static final String BARCODE_SCANNER_ENABLED = buildFieldName("IXSATOR", "BARCODE_SCANNER_ENABLED");
    public static final String BARCODE_SCANNER = buildFieldName("IXSATOR", "BARCODE_SCANNER");
    public static final String OCR_SCANNER_ENABLED = buildFieldName("IXSATOR", "OCR_SCANNER_ENABLED");
    public static final String OCR_SCANNER = buildFieldName("IXSATOR", "OCR_SCANNER");
    public static final String NFC_SCANNER_ENABLED = buildFieldName("IXSATOR", "NFC_SCANNER_ENABLED");
    public static final String NFC_SCANNER = buildFieldName("IXSATOR", "NFC_SCANNER");
    public static final String EXTERNAL_SCANNER_ENABLED = buildFieldName("IXSATOR", "EXTERNAL_SCANNER_ENABLED");
    public static final String EXTERNAL_SCANNER = buildFieldName("IXSATOR", "EXTERNAL_SCANNER");
    
    /**
     * RULE names a group in a preference file, while the RULE_* keys below are plain names used
     * inside that group's own Properties, so they are deliberately left unprefixed.
     */
    public static final String RULE = buildFieldName("IXSATOR", "RULE");   
    private static final String RULE_NAME = "RULE_NAME";
    private static final String RULE_APP = "RULE_APP";           
    private static final String RULE_RULE = "RULE_RULE"; 
    private static final String RULE_SENDDATA_KEY_BY_KEY = "RULE_SENDDATA_KEY_BY_KEY"; 
    private static final String RULE_ESCAPE_UNKNOWN_KEYSTROKES = "RULE_ESCAPE_UNKNOWN_KEYSTROKES";
    private static final String RULE_DEFAULT_LAYOUT = "RULE_DEFAULT_LAYOUT";
    private static final String RULE_DEFAULT_LAYOUT_SHIFTED = "RULE_DEFAULT_LAYOUT_SHIFTED";
    private static final String RULE_ENABLE_AUTOSCAN = "RULE_ENABLE_AUTOSCAN";
    private static final String RULE_AUTOSCAN_TYPE = "RULE_AUTOSCAN_TYPE";
    private static final String RULE_AUTOSCAN_TEXT = "RULE_AUTOSCAN_TEXT";
    /**
     * Holds the rule's active flag; on import a missing value reads as false.
     */
    private static final String RULE_DEFAULT = "RULE_DEFAULT";
    
    public static final String DATA_TO_CLIPBOARD = buildFieldName("IXSATOR", "DATA_TO_CLIPBOARD");
    public static final String PERMANENT_AUTOSCAN = buildFieldName("IXSATOR", "PERMANENT_AUTOSCAN");
    
    /**
     * None of these NFC keys is registered in createPreferences; they are kept so both migration
     * paths can find old values and move them to the renamed keys.
     */
    public static final String NFC_V_SETTINGS = buildFieldName("IXSATOR", "NFC_V_SETTINGS");
    public static final String NFC_OTHER_SETTINGS = buildFieldName("IXSATOR", "NFC_OTHER_SETTINGS");
    public static final String NFC_VIBRATE = buildFieldName("IXSATOR", "NFC_VIBRATE");
    public static final String NFC_V_ENABLED = buildFieldName("IXSATOR", "NFC_V_ENABLED");
    public static final String NFC_V_CONFIRM_NEEDED = buildFieldName("IXSATOR", "NFC_V_CONFIRM_NEEDED");
    public static final String NFC_V_GROUP_HEX = buildFieldName("IXSATOR", "NFC_V_GROUP_HEX");
    public static final String NFC_V_REVERSE_UID = buildFieldName("IXSATOR", "NFC_V_REVERSE_UID");
    public static final String NFC_V_DATA_BLOCK_START = buildFieldName("IXSATOR", "NFC_V_DATA_BLOCK_START");
    public static final String NFC_V_DATA_BLOCK_LENGTH = buildFieldName("IXSATOR", "NFC_V_DATA_BLOCK_LENGTH");
    public static final String NFC_V_REVERSE_USER_DATA = buildFieldName("IXSATOR", "NFC_V_REVERSE_USER_DATA");
    public static final String NFC_V_ADDRESS_FLAG = buildFieldName("IXSATOR", "NFC_V_ADDRESS_FLAG");
    public static final String NFC_V_OPTION_FLAG = buildFieldName("IXSATOR", "NFC_V_OPTION_FLAG");
    public static final String NFC_V_MULTI_BLOCK_READ = buildFieldName("IXSATOR", "NFC_V_MULTI_BLOCK_READ");
    public static final String NFC_V_SEND_UID = buildFieldName("IXSATOR", "NFC_V_SEND_UID");
    public static final String NFC_OTHER_ENABLED = buildFieldName("IXSATOR", "NFC_OTHER_ENABLED");
    public static final String NFC_OTHER_CONFIRM_NEEDED = buildFieldName("IXSATOR", "NFC_OTHER_CONFIRM_NEEDED");
    public static final String NFC_OTHER_GROUP_HEX = buildFieldName("IXSATOR", "NFC_OTHER_GROUP_HEX");
    public static final String NFC_OTHER_REVERSE_TAGID = buildFieldName("IXSATOR", "NFC_OTHER_REVERSE_TAGID");
    public static final String NFC_OTHER_SEND_TAGID = buildFieldName("IXSATOR", "NFC_OTHER_SEND_TAGID");
    
    public static final String AUTOSCAN_ENABLED = buildFieldName("IXSATOR", "AUTOSCAN_ENABLED");
    public static final String TEXT_SHORTCUT_STANDARD_ID = buildFieldName("IXSATOR", "IXSATOR_TEXT_SHORTCUT_STANDARD_ID");
    public static final String SHOW_TEXT_SHORTCUT_DIALOG = buildFieldName("IXSATOR", "IXSATOR_SHOW_TEXT_SHORTCUT_DIALOG");
    

    public static final String KEY_SEARCH = buildFieldName("IXSATOR", "KEY_SEARCH");
    
    /**
     * Before stored version 1 these four values lived under unprefixed names, which both
     * migrateLegacyFields overloads rename to these keys.
     */
    public static final String HARDSCANNER_AUTO_STOP = buildFieldName("IXSATOR", "HARDSCANNER_AUTO_STOP");
    public static final String HARDSCANNER_NAME = buildFieldName("IXSATOR", "HARDSCANNER_NAME");
    public static final String HARDSCANNER_SCANS_DELAY = buildFieldName("IXSATOR", "HARDSCANNER_SCANS_DELAY");
    
    /**
     * These keys are plain literals, not built with buildFieldName, so they carry no IXSATOR
     * prefix.
     */
    public static final String ZXING_BATCH_ENABLED = "ZXING_" + "BATCH_ENABLED";
    public static final String ZXING_BATCH_PAUSE = "ZXING_" + "BATCH_PAUSE";
    
    // removed in Version6
    public static final String SCAN_DEVICE = buildFieldName("IXSATOR", "SCAN_DEVICE");
    /**
     * Legacy key holding an external scanner identifier; migration to version 6 reads it to set
     * EXTERNAL_SCANNER and then deletes it.
     */
    private static final String ZXING_CAMERA = "ZXING_CAMERA_SCANNER";
    
    /**
     * Set by createPreferences and later handed to NfcPreferenceDefinitions in the Properties
     * migration, so that migration needs an instance built by createPreferences.
     */
    public Context context;

    /**
     * Reloaded from cameraConfiguration before every export; on import its items are cleared and
     * refilled from the file's rule groups.
     */
    public DataModifierList ruleSet;
    /**
     * One builder is reused for every imported rule group; each group overwrites every field
     * except label and modifiers, so nothing carries over between rules apart from those two.
     */
    public RuleBuilder ruleBuilder;

    /** The values of one imported rule, gathered before they are copied into a DataModifierItem. */
    public static final class RuleBuilder
    {
        public String label;
        public String name;
        public String rule;
        public String application;
        public KeyboardMode defaultLayout;
        public boolean defaultLayoutShifted;
        public boolean sendDataKeyByKey;
        public boolean escapeUnknownKeystrokes;
        public DataModifierList modifiers;
        public boolean enableAutoscan;
        public String autoscanText;
        public HintStyle autoscanType;
    }
    /**
     * Source of the data-modifier list; copyCustomPropertiesToFile asks it again on each export.
     */
    public CameraConfiguration cameraConfiguration;
    
    /**
     * createPreferences passes the name "IXSATOR", VERSION and 6; the migration methods compare
     * the stored version against that same number 6.
     */
    public IxsaTorPreferences(String name, String version, int entries)
    {
        super(name, version, entries);
    }

    /**
     * Creates the application preferences.
     * 
     * @param context the context to use.
     * @return the new instance of {@link IxsaTorPreferences}.
     */
    public static IxsaTorPreferences createPreferences(Context context)
    {
        // Create new preferences
        IxsaTorPreferences prefs = new IxsaTorPreferences("IXSATOR", VERSION, 6);

        // Register user defined rules
        prefs.cameraConfiguration = CameraConfiguration.getInstance();
        // builder.modifiers is pointed at this same object below, so rules built during import are
        // added to the list that ruleSet refers to.
        prefs.ruleSet = prefs.cameraConfiguration.getDataModifiers();
        
        // Create rule builder
        RuleBuilder builder = new RuleBuilder();
        // These are only starting values; a rule group overwrites them, and autoscanType is
        // replaced by the first hint style when a file's index is out of range.
        builder.label = null;
        builder.name = null;
        builder.rule = null;
        builder.application = null;
        builder.defaultLayout = KeyboardMode.Alphabetic;
        builder.defaultLayoutShifted = false;
        builder.sendDataKeyByKey = false;
        builder.escapeUnknownKeystrokes = false;
        builder.modifiers = prefs.ruleSet;
        builder.enableAutoscan = false;
        builder.autoscanText = "BCSCAN";
        builder.autoscanType = HintStyle.HintAndText;
        prefs.ruleBuilder = builder;
        
        // Needed later by the Properties migration, which builds NfcPreferenceDefinitions from it.
        prefs.context = context;

        // Register preferences
        try
        {
            prefs.addField(APP_VERSION, DataType.DT_LONG);
            prefs.addField(ENGINE_SELECTION_COUNTER, DataType.DT_INT);
            prefs.addField(TEXT_SHORTCUTS, DataType.DT_STRING);
            prefs.addField(PERMANENT_AUTOSCAN, DataType.DT_BOOLEAN);
            prefs.addField(AUTOSCAN_ENABLED, DataType.DT_BOOLEAN);
            prefs.addField(TEXT_SHORTCUT_STANDARD_ID, DataType.DT_INT);
            // The three-argument form supplies a default as a string, so this flag starts as
            // "true" and KEY_SEARCH below as "false"; fields registered without one have no
            // default given here.
            prefs.addField(SHOW_TEXT_SHORTCUT_DIALOG, DataType.DT_BOOLEAN, "true");
            prefs.addField(KEY_SEARCH, DataType.DT_BOOLEAN, "false");
            prefs.addField(HARDSCANNER_AUTO_STOP, DataType.DT_INT);
            prefs.addField(HARDSCANNER_NAME, DataType.DT_STRING);
            prefs.addField(HARDSCANNER_SCANS_DELAY, DataType.DT_INT);
            prefs.addField(DATA_TO_CLIPBOARD, DataType.DT_BOOLEAN);
            
            prefs.addField(BARCODE_SCANNER_ENABLED, DataType.DT_BOOLEAN);
            prefs.addField(BARCODE_SCANNER, DataType.DT_STRING);
            prefs.addField(OCR_SCANNER_ENABLED, DataType.DT_BOOLEAN);
            prefs.addField(OCR_SCANNER, DataType.DT_STRING);
            prefs.addField(NFC_SCANNER_ENABLED, DataType.DT_BOOLEAN);
            prefs.addField(NFC_SCANNER, DataType.DT_STRING);
            prefs.addField(EXTERNAL_SCANNER_ENABLED, DataType.DT_BOOLEAN);
            prefs.addField(EXTERNAL_SCANNER, DataType.DT_STRING);
            
            if (ZxingScannerModule.class.isPrimitive())
            {
                prefs.addField(ZXING_BATCH_ENABLED, DataType.DT_BOOLEAN);
                prefs.addField(ZXING_BATCH_PAUSE, DataType.DT_LONG);
            }
            
            // Further preference definitions come from the keyboard_preferences XML resource,
            // registered after the typed fields.
            prefs.registerResourceFile(com.milerio.android.ixsator.full.R.xml.keyboard_preferences);
        }
        catch (PreferenceException ex)
        {
            // A failing addField skips every registration after it; the error is only logged, and
            // the partly registered instance is still returned.
            getLogger().error(ex.getMessage());
        }

        return prefs;
    }

    /**
     * Moves one NFC value out of this store's namespace. A name such as "IXSATOR.NFC_VIBRATE"
     * becomes "obnelio_NFC_VIBRATE". Names without that prefix, or values that are not stored,
     * are only logged.
     */
    public static void migrateNfcField(ResourceAwarePreferences context, String name)
    {
        String newName = name.replace("IXSATOR.", "obnelio_");
        
        if (newName.equals(name))
        {
            logger.info("Could not migrate NFC Scanner field: " + name + " (newName == prefName)");
        }
        else if (!((SharedPreferences) context.holder).contains(name))
        {
            logger.info("Could not migrate NFC Scanner field: " + name + " (old pref doesn't exist)");
        }
        else
        {
            // Only these three NFC keys are copied as raw strings; every other NFC key is read as
            // a boolean with Boolean.FALSE passed as the default and rewritten with
            // putBooleanFromObject.
            if (name.equals(NFC_VIBRATE) || name.equals(NFC_V_DATA_BLOCK_START) || name.equals(NFC_V_DATA_BLOCK_LENGTH))
            {
                // putValue takes the value first and the key second, so newName is the destination
                // key here.
                context.putValue(((SharedPreferences) context.holder).getString(name, null), newName);
            }
            else
            {
                context.putBooleanFromObject(context.getBooleanPref(name, Boolean.FALSE), newName);
            }
            
            // The old key is deleted only after the value has been written under newName, so the
            // value moves rather than being duplicated.
            context.remove2(name);
        }
    }
    
    /**
     * Properties counterpart of migrateNfcField, using the same renaming and the same three
     * string-typed keys, but it writes the formatted value into propsOut and leaves propsIn
     * unchanged.
     */
    public static void convertNfcField(Properties propsIn
            , Properties propsOut
            , String name)
    {
        String newName = name.replace("IXSATOR.", "obnelio_");
        
        if (newName.equals(name))
        {
            logger.info("Could not migrate NFC Scanner field: " + name + " (newName == prefName)");
        }
        else if (!propsIn.containsKey(name))
        {
            logger.info("Could not migrate NFC Scanner field: " + name + " (old pref doesn't exist)");
        }
        else
        {
            if (name.equals(NFC_VIBRATE) || name.equals(NFC_V_DATA_BLOCK_START) || name.equals(NFC_V_DATA_BLOCK_LENGTH))
            {
                // ValueConverter formats the raw property text according to the declared type,
                // STRING here and BOOLEAN in the other branch.
                propsOut.setProperty(newName, ValueConverter.formatValue(PreferenceType.STRING, propsIn.getProperty(name)));
            }
            else
            {
                propsOut.setProperty(newName, ValueConverter.formatValue(PreferenceType.BOOLEAN, propsIn.getProperty(name)));
            }
        }
    }

    /**
     * Upgrades the live store according to its recorded version: below 1, four keys are renamed;
     * from 0 through 5 the NFC and scanner step also runs. A version of -1 skips that second step,
     * while 3 runs only the second step and 0 runs both.
     */
    @Override
    public final void migrateLegacyFields(ResourceAwarePreferences context)
    {
        int oldVersion = this.readPreferenceVersion(context);
        
        if (oldVersion < 1)
        {
            // The current key comes first and the legacy stored name second.
            this.replaceLegacyField(context, KEY_SEARCH, "IXSATOR_KEY_SEARCH");
            this.replaceLegacyField(context, HARDSCANNER_AUTO_STOP, "HARDSCANNER_AUTO_STOP");
            this.replaceLegacyField(context, HARDSCANNER_NAME, "HARDSCANNER_NAME");
            this.replaceLegacyField(context, HARDSCANNER_SCANS_DELAY, "HARDSCANNER_SCANS_DELAY");
        }
        
        if (oldVersion != -1 && oldVersion < 6)
        {
            // NFC Preferences
            migrateNfcField(context, NFC_VIBRATE);
            migrateNfcField(context, NFC_V_ENABLED);
            migrateNfcField(context, NFC_V_CONFIRM_NEEDED);
            migrateNfcField(context, NFC_V_GROUP_HEX);
            migrateNfcField(context, NFC_V_REVERSE_UID);
            migrateNfcField(context, NFC_V_DATA_BLOCK_START);
            migrateNfcField(context, NFC_V_DATA_BLOCK_LENGTH);
            migrateNfcField(context, NFC_V_REVERSE_USER_DATA);
            migrateNfcField(context, NFC_V_ADDRESS_FLAG);
            migrateNfcField(context, NFC_V_OPTION_FLAG);
            migrateNfcField(context, NFC_V_MULTI_BLOCK_READ);
            migrateNfcField(context, NFC_V_SEND_UID);
            migrateNfcField(context, NFC_OTHER_ENABLED);
            migrateNfcField(context, NFC_OTHER_CONFIRM_NEEDED);
            migrateNfcField(context, NFC_OTHER_GROUP_HEX);
            migrateNfcField(context, NFC_OTHER_REVERSE_TAGID);
            migrateNfcField(context, NFC_OTHER_SEND_TAGID);
            
            // Scanner Preferences
            context.putValue("zxing", BARCODE_SCANNER);
            // The legacy camera value is adopted as the external scanner only when it contains '@'
            // and IntentRouter finds a scanner for it; any other value, or none at all, leaves the
            // external scanner settings untouched.
            String externalPackage = ((SharedPreferences) context.holder).getString(ZXING_CAMERA, null);
            
            if (externalPackage != null && externalPackage.contains("@") && IntentRouter.getInstance().findScanner(externalPackage) != null)
            {
                context.putBoolean2(EXTERNAL_SCANNER_ENABLED, true);
                context.putValue(externalPackage, EXTERNAL_SCANNER);
            }
            
            // Both legacy keys are deleted whether or not the camera value was adopted.
            context.remove2(SCAN_DEVICE);
            context.remove2(ZXING_CAMERA);
        }
    }

    /**
     * Same version gates as the live-store overload, applied to an imported property set: NFC
     * values are gathered into a separate group and applied through the NFC definitions, while
     * scanner settings are written back into propsIn itself.
     */
    @Override
    public final void migrateLegacyFields(Properties propsIn)
    {
        int oldVersion = this.readPreferenceVersion(propsIn);
        
        if (oldVersion < 1)
        {
            this.replaceLegacyField(propsIn, KEY_SEARCH, "IXSATOR_KEY_SEARCH");
            this.replaceLegacyField(propsIn, HARDSCANNER_AUTO_STOP, "HARDSCANNER_AUTO_STOP");
            this.replaceLegacyField(propsIn, HARDSCANNER_NAME, "HARDSCANNER_NAME");
            this.replaceLegacyField(propsIn, HARDSCANNER_SCANS_DELAY, "HARDSCANNER_SCANS_DELAY");
        }
        
        // This also runs when the version is -1, unlike the ResourceAwarePreferences overload.
        if (oldVersion < 6)
        {
            // Built from this.context, which createPreferences sets.
            PreferenceFilterBase preferences = new NfcPreferenceDefinitions(this.context);
            PreferenceGroup2 propsOut = new PreferenceGroup2();
            Properties props = propsOut.properties;
            
            // NFC Preferences
            convertNfcField(propsIn, props, NFC_VIBRATE);
            convertNfcField(propsIn, props, NFC_V_ENABLED);
            convertNfcField(propsIn, props, NFC_V_CONFIRM_NEEDED);
            convertNfcField(propsIn, props, NFC_V_GROUP_HEX);
            convertNfcField(propsIn, props, NFC_V_REVERSE_UID);
            convertNfcField(propsIn, props, NFC_V_DATA_BLOCK_START);
            convertNfcField(propsIn, props, NFC_V_DATA_BLOCK_LENGTH);
            convertNfcField(propsIn, props, NFC_V_REVERSE_USER_DATA);
            convertNfcField(propsIn, props, NFC_V_ADDRESS_FLAG);
            convertNfcField(propsIn, props, NFC_V_OPTION_FLAG);
            convertNfcField(propsIn, props, NFC_V_MULTI_BLOCK_READ);
            convertNfcField(propsIn, props, NFC_V_SEND_UID);
            convertNfcField(propsIn, props, NFC_OTHER_ENABLED);
            convertNfcField(propsIn, props, NFC_OTHER_CONFIRM_NEEDED);
            convertNfcField(propsIn, props, NFC_OTHER_GROUP_HEX);
            convertNfcField(propsIn, props, NFC_OTHER_REVERSE_TAGID);
            convertNfcField(propsIn, props, NFC_OTHER_SEND_TAGID);
            
            // The converted NFC values are handed to the NFC preference definitions rather than
            // written into propsIn, whose old NFC keys are not removed here.
            preferences.fromFileToInternal(propsOut, null);
            // Unlike the live-store path, which sets the barcode scanner to "zxing", this path
            // switches the barcode, OCR and NFC scanners on unconditionally; the external scanner
            // is enabled only if the check below passes.
            propsIn.setProperty(BARCODE_SCANNER_ENABLED, "true");
            propsIn.setProperty(OCR_SCANNER_ENABLED, "true");
            propsIn.setProperty(NFC_SCANNER_ENABLED, "true");
            
            // Scanner Preferences
            String external = propsIn.getProperty(ZXING_CAMERA, null);
            
            if (external != null && external.contains("@") && IntentRouter.getInstance().findScanner(external) != null)
            {
                propsIn.setProperty(EXTERNAL_SCANNER_ENABLED, "true");
                propsIn.setProperty(EXTERNAL_SCANNER, external);
            }
            
            // Properties.remove is a no-op for keys that are absent, so files without these legacy
            // keys pass through unchanged.
            propsIn.remove(SCAN_DEVICE);
            propsIn.remove(ZXING_CAMERA);
        }
    }
    
    @Override
    public final void copyCustomPropertiesToFile(ResourceAwarePreferences context, PreferenceGroup2 preferences)
    {
        // Refetched so the export reflects the configuration's current list rather than whatever
        // ruleSet pointed to before.
        ruleSet = cameraConfiguration.getDataModifiers();

        // Write every data modifier as its own rule group
        for (int i = 0; i < ruleSet.items.size(); i++)
        {
            // Each data modifier becomes one group named RULE; copyCustomPropertiesToInternal
            // recognises rule groups by that name alone.
            PreferenceGroup2 ruleGroup = new PreferenceGroup2();
            Properties    props = ruleGroup.properties;
            DataModifierItem item  = (DataModifierItem) ruleSet.items.get(i);
            
            ruleGroup.name = RULE;

            // Property names do not match the item fields they hold, for example
            // RULE_SENDDATA_KEY_BY_KEY stores autoDetected; this pairing must stay identical to
            // the one used on import. setProperty does not accept null, so each exported value
            // must be non-null.
            props.setProperty(RULE_NAME, item.title);
            props.setProperty(RULE_APP, item.category);
            props.setProperty(RULE_RULE, item.key.lastInput);
            props.setProperty(RULE_SENDDATA_KEY_BY_KEY, String.valueOf(item.autoDetected));
            props.setProperty(RULE_ESCAPE_UNKNOWN_KEYSTROKES, String.valueOf(item.available));
            // Written as the enum constant's name, which the import reads back with
            // KeyboardMode.valueOf.
            props.setProperty(RULE_DEFAULT_LAYOUT, String.valueOf(item.charClass));
            props.setProperty(RULE_DEFAULT_LAYOUT_SHIFTED, String.valueOf(item.stripSpaces));
            props.setProperty(RULE_ENABLE_AUTOSCAN, String.valueOf(item.appendKey));
            // Stored as an ordinal, so reordering HintStyle constants changes what existing files
            // mean on import.
            props.setProperty(RULE_AUTOSCAN_TYPE, String.valueOf(item.hintStyle.ordinal()));
            props.setProperty(RULE_AUTOSCAN_TEXT, item.tag);
            props.setProperty(RULE_DEFAULT, String.valueOf(item.active));
            
            preferences.groups.add(ruleGroup);
        }
    }

    /**
     * Replaces the rule list with the RULE groups from a preference file; if the file has no RULE
     * group the method returns early and the current rules are kept.
     */
    @Override
    public final void copyCustomPropertiesToInternal(PreferenceGroup2 propfile, ResourceAwarePreferences context) throws PreferenceException
    {
        // Check if the file contains any rule group
        boolean hasGroups = false;

        // The scan stops at the first RULE group; its only purpose is to decide whether the
        // existing rules may be cleared.
        for (int i = 0; i < propfile.groups.size() && !hasGroups; i++)
        {
            String key = propfile.getGroup(i).name;

            hasGroups = (key != null) && key.equals(RULE);
        }

        // If no user rules defined return
        if (!hasGroups)
        {
            return;
        }

        // Delete existing rules
        DataModifierList rules = this.ruleSet;
        // Clearing happens only once a rule group is known to exist; if a later group throws, the
        // rules added before it remain and the groups after it are not read.
        rules.items.clear();
        rules.selectedByCategory.clear();

        for (int i = 0; i < propfile.groups.size(); i++)
        {
            PreferenceGroup2 group = propfile.getGroup(i);
            String rulekey = group.name;

            if (rulekey != null && rulekey.equals(RULE))
            {
                Properties props = group.properties;
                String ruleName = props.getProperty(RULE_NAME, "");
                RuleBuilder builder = ruleBuilder;

                // A missing name defaults to "" and, like a name of only spaces, aborts the whole
                // import with a PreferenceException.
                if (ruleName == null || ruleName.trim().length() == 0)
                {
                    throw new PreferenceException(RULE_NAME, ruleName, null);
                }
                builder.name = ruleName;
                builder.application = props.getProperty(RULE_APP, "");
                builder.rule = props.getProperty(RULE_RULE, "");

                String sendKeyByKey = props.getProperty(RULE_SENDDATA_KEY_BY_KEY, "");
                boolean sendKeyByKeyValue;
                try
                {
                    // parseBoolean yields true only for "true" ignoring case, so "yes" or an empty
                    // value becomes false.
                    sendKeyByKeyValue = Boolean.parseBoolean(sendKeyByKey);
                }
                catch (NumberFormatException ex)
                {
                    throw new PreferenceException(RULE_SENDDATA_KEY_BY_KEY, sendKeyByKey, ex);
                }
                builder.sendDataKeyByKey = sendKeyByKeyValue;

                String escapeUnknown = props.getProperty(RULE_ESCAPE_UNKNOWN_KEYSTROKES, "");
                boolean escapeUnknownValue;
                try
                {
                    escapeUnknownValue = Boolean.parseBoolean(escapeUnknown);
                }
                catch (NumberFormatException ex)
                {
                    throw new PreferenceException(RULE_ESCAPE_UNKNOWN_KEYSTROKES, escapeUnknown, ex);
                }
                builder.escapeUnknownKeystrokes = escapeUnknownValue;

                String defaultLayout = props.getProperty(RULE_DEFAULT_LAYOUT, "");
                if (defaultLayout == null)
                {
                    throw new PreferenceException(RULE_DEFAULT_LAYOUT, null, null);
                }
                // KeyboardMode.valueOf throws IllegalArgumentException for an unknown name,
                // including the empty default used when the key is missing.
                builder.defaultLayout = KeyboardMode.valueOf(defaultLayout);

                String defaultLayoutShifted = props.getProperty(RULE_DEFAULT_LAYOUT_SHIFTED, "");
                if (defaultLayoutShifted == null)
                {
                    throw new PreferenceException(RULE_DEFAULT_LAYOUT_SHIFTED, null, null);
                }
                // This comparison is case-sensitive, unlike parseBoolean above: "TRUE" gives false
                // here.
                builder.defaultLayoutShifted = defaultLayoutShifted.equals("true");

                String enableAutoscan = props.getProperty(RULE_ENABLE_AUTOSCAN, "");
                boolean enableAutoscanValue;
                try
                {
                    enableAutoscanValue = Boolean.parseBoolean(enableAutoscan);
                }
                catch (NumberFormatException ex)
                {
                    throw new PreferenceException(RULE_ENABLE_AUTOSCAN, enableAutoscan, ex);
                }
                builder.enableAutoscan = enableAutoscanValue;

                String autoscanType = props.getProperty(RULE_AUTOSCAN_TYPE, "");
                int autoscanTypeIndex;
                try
                {
                    // For example "2" selects HintStyle.values()[2], while an empty or non-numeric
                    // value aborts the import with a PreferenceException.
                    autoscanTypeIndex = Integer.parseInt(autoscanType);
                }
                catch (NumberFormatException ex)
                {
                    throw new PreferenceException(RULE_AUTOSCAN_TYPE, autoscanType, ex);
                }
                // Unknown hint styles fall back to the first one
                if (autoscanTypeIndex < 0 || autoscanTypeIndex >= HintStyle.values().length)
                {
                    // An index equal to values().length, or any negative index, ends up here and
                    // selects the first style.
                    autoscanTypeIndex = 0;
                }
                builder.autoscanType = HintStyle.values()[autoscanTypeIndex];
                builder.autoscanText = props.getProperty(RULE_AUTOSCAN_TEXT, "");

                boolean isDefault = Boolean.parseBoolean(props.getProperty(RULE_DEFAULT, "false"));

                if (builder.name != null && builder.rule != null)
                {
                    DataModifierList list = builder.modifiers;
                    DataModifierItem item = new DataModifierItem(builder.name, builder.application, true);
                    item.autoDetected = builder.sendDataKeyByKey;
                    item.available = builder.escapeUnknownKeystrokes;
                    item.charClass = builder.defaultLayout;
                    item.stripSpaces = builder.defaultLayoutShifted;
                    item.tag = builder.autoscanText;
                    item.hintStyle = builder.autoscanType;
                    item.appendKey = builder.enableAutoscan;

                    // applyKey validates the rule text; when it rejects the text the error is
                    // logged, the item is not added, and the generic load error below is also
                    // logged.
                    if (!item.applyKey(builder.rule))
                    {
                        TApplication.appLogger.error("Invalid command " + builder.rule, new Object[0]);
                    }
                    else
                    {
                        // The active flag is applied only after the rule text has been accepted.
                        item.active = isDefault;
                        list.addItem(item);

                        // The list is saved after every added item; on success the group is dumped
                        // and the next group starts, while on failure the item stays in the list
                        // and the load error below is logged.
                        if (this.ruleSet.save())
                        {
                            PreferenceGroup2.dump(group, 0);
                            continue;
                        }
                    }
                }

                // Reached when applyKey rejects the rule or the save fails.
                logger.error("Cannot load data modifier '" + props.getProperty(RULE_NAME, "") + "'.");
            }
        }
    }
}
