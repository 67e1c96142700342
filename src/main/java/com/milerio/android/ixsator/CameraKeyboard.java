/*
 * Extends the base soft keyboard with barcode scanning, a custom options menu, text shortcuts and
 * per-app data modifiers. onCreate wires up the components in a fixed order: the key simulator,
 * the scan wrapper, the configuration singletons, the reader manager, and then the dialog option
 * list. onStartInput picks the data modifier for the target app and hands it to the key simulator.
 * onStartInputView uses that modifier's hint and text patterns to decide whether to open the scan
 * chooser on its own. Key codes, swipes and menu clicks are routed to the scan wrapper, the
 * settings screens or the shortcut list.
 */
package com.milerio.android.ixsator;

import password.PasswordMode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.milerio.keyboard.SwipeReceiver;
import com.android.inputmethod.milerio.preferences.KeyboardConfiguration;
import com.milerio.android.TApplication;
import com.milerio.android.activity.SettingsPasswordActivity;
import com.milerio.android.ixsator.activity.SettingsActivityOverride;
import com.milerio.android.ixsator.activity.TextShortcutListActivity;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.PreferencesAdmin;
import com.milerio.android.vending.billing.TIabException;
import com.milerio.android.vending.billing.activity.IabListActivity;

import utils.DialogUtils;
import app.barcode.NetworkUtils;

import app.keyboard.ActionState;
import app.keyboard.KeySimulationTask;
import app.keyboard.KeySimulator;
import app.keyboard.QuickTextDialogListener;
import app.keyboard.ScanAction;
import app.keyboard.ScanDeviceWrapper;
import app.keyboard.ScanEngine;
import app.keyboard.SimulateKeysFilter;

import permissions.PermissionManager;

import app.datamodifier.DataModifierItem;
import app.datamodifier.DataModifierList;
import app.datamodifier.HintStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.PatternSyntaxException;

import app.iab.MoasLicensingManager;
import app.iab.BillingAndLicensing;

import logging.Logger2;
import logging.LoggerFactory2;

import app.device.Encoder;
import app.device.EncodingType;

import pattern.finder.ReaderSetupManager;

import app.scandata.BarcodeScanData;
import app.scandata.TemplateResolver;

import app.ixsator.IxsaTorPreferences;
import app.ixsator.RuleEntry;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Input method implementation for scanner in a virtual keyboard.
 */
public class CameraKeyboard extends LatinIME {
    // -------------------------------------------------------------------------

    public static final Logger2 logger = LoggerFactory2.create("Examplesoft CameraKeyboard");
    
    /**
     * Configuration singleton taken from CameraConfiguration.getInstance() in onCreate. It is read
     * for scanners, signatures, data modifiers and autoscan preferences.
     */
    public CameraConfiguration configuration;
    /**
     * Store that holds the settings password under its prefix key. SHOW_SETTINGS opens a password
     * prompt whenever a value is stored there.
     */
    public Encoder passwordStore;
    /**
     * Created in onCreate after the key simulator, then assigned back into the simulator's
     * controller field.
     */
    public ScanDeviceWrapper scanController;
    public KeySimulator inputController;
    public KeyboardConfiguration keyboardConfiguration;

    /**
     * current item in list of data modifiers
     */
    public DataModifierItem dataModifier;

    /**
     * Flag to indicate whether the current input is from our own package or not.
     */
    public boolean ownPackageInput;

    // ---

    /**
     * list of available dialog options
     */
    public ArrayList<ActionState> dialogOptions;

    /**
     * Stays null until the first non-restarting onStartInputView creates it. SHOW_SETTINGS checks
     * it for null before touching it.
     */
    public PermissionManager scanSession = null;
    
    /**
     * Text that was selected in the target field when the shortcut list was opened, kept so it is
     * still available after focus moves to that activity.
     */
    public CharSequence selectedText;

    /**
     * Handles window shown event
     */
    @Override
    public final void onWindowShown() {
        // refresh the license status
        
    	BillingAndLicensing licenseConfig = ((TApplication)getApplication()).licenseConfig;
        // Both refresh steps swallow licensing errors, so scanner registration below always runs
        // when the window is shown.
        if (licenseConfig != null) {
            try {
                licenseConfig.refresh(false);
            }
            catch (TIabException error) {
                // ignored
            }
            // While the MOAS validator is already running, throwing the busy exception skips the
            // refresh, and the catch just below absorbs it.
            try {
              MoasLicensingManager moasHandler = licenseConfig.moasValidator;
              if (moasHandler != null) {
                if (moasHandler.started) {
                  throw new TIabException(
                      licenseConfig.appContext.getString(R.string.commons_billing_and_licensing_error_busy_requerying));
                }
                moasHandler.refresh(false);
              }
            }
            catch (TIabException error) {
                // ignored
            }
        }

        // register the scanners
        configuration.registerScanners(this);
    }

    @Override
    public final void reloadConfiguration() {
        // The batch flag and pause are read fresh from preferences. resetState comes last so the
        // wrapper restarts with the new values.
        final ScanDeviceWrapper controller = scanController;
        final CameraConfiguration config = controller.cameraConfig;
        controller.batchMode = ((SharedPreferences) config.settings.holder)
            .getBoolean(IxsaTorPreferences.ZXING_BATCH_ENABLED, false);
        controller.batchPause = config.settings.getIntegerWithDefault(
            R.integer.ZXING_BATCH_PAUSE, IxsaTorPreferences.ZXING_BATCH_PAUSE);
        controller.resetState();
    }

    /**
     * Handles a tap in the options dialog built from getDialogOptionsItems. Tries to open billing,
     * settings or the scan chooser, depending on the chosen entry.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // "which" indexes only the enabled entries, in the same order getDialogOptionsItems lists
        // them, so disabled entries are skipped while counting. Example: with entries A enabled, B
        // disabled and C enabled, which = 1 maps to C.
        ScanAction action = ScanAction.NO_ACTION;
        int i = 0;
        for (ActionState setting : dialogOptions) {
            if (setting.isActionEnabled()) {
                if (i == which) {
                    action = setting.action;
                    break; // we got the action to execute
                }
                i++;
            }
        }

        switch (action) {
        case OPEN_IN_APP_BILLING:
            // The billing list needs a network connection. Without one, only a short toast is
            // shown.
            if (NetworkUtils.isConnected(this)) {
                Intent activity = new Intent(this, IabListActivity.class);
                activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(activity);
            }
            else {
                Toast.makeText(this, R.string.commons_error_no_internet, Toast.LENGTH_SHORT).show();
            }
            break;
        case SHOW_SETTINGS:
            // When no password is stored under the prefix, the base settings open directly.
            // Otherwise the password activity opens, and the PASSWORD_CORRECT broadcast later
            // launches settings.
            if (TextUtils.isEmpty(((SharedPreferences) passwordStore.preferences.holder)
                    .getString(passwordStore.prefix, ""))) {
                // show normal preferences
                super.launchSettings();
                // Reset only on the direct path. The password path does not touch the permission
                // session here.
                final PermissionManager permissionManager = scanSession;
                if(permissionManager != null) {
                	// reset the permission session state
                	permissionManager.state.y = 0;
                }
            }
            else {
                // show password prompt
                Intent activity = new Intent(this, SettingsPasswordActivity.class);
                activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.putExtra(SettingsPasswordActivity.MODE_KEY, PasswordMode.ENTER_PASSWORD);
                startActivity(activity);
            }
            break;
        case START_SCANNER:
            scanController.showScanChooser(false);
            break;
        case NO_ACTION:
        default:
            // nothing to do
            break;
        }
    }

    @Override
    public final void onCodeInput(int code, int x, int y, boolean isKeyRepeat) {

        // The two negative codes are the scanner key and the scan options key. Every other code
        // goes to the base keyboard.
        switch (code) {
            // With external action off, the pending input is scheduled again instead of starting a
            // scan.
            case -16: {
                // scanner key
                if (!keyboardConfiguration.isExternalActionEnabled()) {
                    // re-schedule input
                    inputController.scheduleSimulation(inputController.pendingInput, true);
                }
                else {
                    scanController.handleScanRequest(ScanEngine.EXTERNAL_ACTION, false, null);
                }
                break;
            }
            case -15: {
                // scan options key
                scanController.showScanChooser(false);
                break;
            }

            default: {
                super.onCodeInput(code, x, y, isKeyRepeat);
                break;
            }
        }
    }

    // -------------------------------------------------------------------------
    // Text shortcuts

    @Override
    public final void onTextShortcutButtonClicked() {
        // An in-range standard shortcut index selects a signature. Without one, the shortcut list
        // opens. A stored index of 2 with two signatures is out of range and gives null, which
        // opens the list.
        logger.debug("onKeyButtonClicked");
        final CameraConfiguration config = configuration;
    	final List<RuleEntry> signatures = config.getSignatures();
    	final int index = config.settings.getIntegerPref(IxsaTorPreferences.TEXT_SHORTCUT_STANDARD_ID, 0);
    	CameraConfiguration.logger.debug("  signatures size: %d", signatures.size());
    	
    	final RuleEntry signature;
        if ((index >= 0) && (index < signatures.size())) {
            signature = signatures.get(index);
        }
        else {
            signature = null;
        }

        if (signature == null) {
            // no standard shortcut, show the list
            openTextShortcutList();
        }
        else {
            // The hint dialog is shown unless the user turned it off. Its OK button passes the
            // checkbox and the signature to QuickTextDialogListener, which performs the shortcut.
            if (configuration.settings.getBooleanPref(IxsaTorPreferences.SHOW_TEXT_SHORTCUT_DIALOG, Boolean.TRUE)) {
                // show dialog
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.ixsator_text_shortcuts_hint_dialog_title);
                builder.setMessage(R.string.ixsator_text_shortcuts_hint_dialog_message);

                final LinearLayout container = new LinearLayout(this);
                // 16 dp is converted to pixels for the current display density, so the checkbox
                // gets the same side margin on every screen.
                final int padding =
                        (int)TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                container.setPadding(padding, 0, padding, 0);

                final CheckBox checkBox = new CheckBox(this);
                checkBox.setText(R.string.ixsator_text_shortcuts_hint_dialog_checkbox);
                container.addView(checkBox);
                builder.setView(container);

                builder.setPositiveButton(
                    R.string.ixsator_preferences_replacement_keys_dialog_ok,
                    new QuickTextDialogListener(this, checkBox, signature));
                builder.setNegativeButton(R.string.ixsator_preferences_replacement_keys_dialog_cancel, null);

                final AlertDialog dialog = builder.create();

                final IBinder windowToken = getWindowToken();
                // The dialog is attached and shown only while the keyboard window token is alive
                // and answers a ping. Otherwise the click has no visible effect.
                if ((windowToken != null) && windowToken.isBinderAlive() && windowToken.pingBinder()) {
                    // use helper to attach the window token to the dialog
                    DialogUtils.showDialog(dialog, windowToken);
                    dialog.show();
                }
            }
            else {
                // --- Invoke the standard text shortcut directly

                // application name of the shortcut
                String curApplication = signature.application;

                // prepare scan result for "QUICKTEXT"
                BarcodeScanData scanData = new BarcodeScanData(curApplication);
                // Builds scan data tagged for keystroke use and sends it through
                // SimulateKeysFilter. The event receiver then replays it as key input.
                scanData.putValue(signature.defaultRule, "QUICKTEXT_USE_KEYSTROKES");

                // simulate keyboard action
                SimulateKeysFilter.sendSimulateKeys(this, scanData);
            }
        }
    }

    @Override
    public final void onTextShortcutButtonLongClicked() {
        // show list of text shortcut definitions
        openTextShortcutList();
    }

    /**
     * Opens the text shortcut list.
     */
    public final void openTextShortcutList() {
        // The selection is captured and selectionPending is set before the activity starts,
        // because the new task takes focus away from the target field.
        final InputConnection ic = getCurrentInputConnection();
        selectedText = ic.getSelectedText(0);

        inputController.selectionPending = true;

        final Intent activity = new Intent(getApplicationContext(), TextShortcutListActivity.class);
        // CLEAR_TASK together with NEW_TASK restarts the shortcut list in a fresh task each time
        // instead of reusing an old one.
        activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(activity);
    }

    /**
     * Maps the current data modifier's character class to a layout type, with stripSpaces choosing
     * between the two variants. For example, Symbols with stripSpaces gives 6 and without it gives
     * 5. With no modifier the result is 0.
     */
    @Override
    public final int getKeyboardType() {
        int type = 0;

        if (dataModifier != null) {
            switch (dataModifier.charClass) {
            case Symbols:
                // force symbol layout
                type = dataModifier.stripSpaces ? 6 : 5;
                break;
            case Alphabetic:
                // force alpha layout
                type = dataModifier.stripSpaces ? 1 : 0;
                break;
            case Numeric:
                // force numeric layout
                 type = 9;
                break;
            default:
                // automatic layout
                type = 0;
                break;
            }
        }

        return type;
    }

    @Override
    public final boolean onEvaluateInputViewShown() {
    	// The base decision is always computed, so it still runs when the soft keyboard is forced
    	// visible.
    	final KeyboardConfiguration config = keyboardConfiguration;
    	boolean showSoftKeyboard = config.isSoftKeyboardAlwaysVisible();

        // shown if always visible or if the base keyboard wants it shown
        final boolean superShown = super.onEvaluateInputViewShown();
        showSoftKeyboard = showSoftKeyboard || superShown;
        return showSoftKeyboard;
    }

    @Override
    public final void onSwipeReceived(SwipeReceiver.ACTION direction) {
        switch (direction) {
        case SWIPE_UP:
            if (keyboardConfiguration.isSwipeClearTextEnabled()) {
                // Sets the composing region over the whole field (0 to Integer.MAX_VALUE),
                // replaces it with an empty string, then finishes composing. Together these clear
                // all text in one edit.
                final InputConnection connection = inputController.keyboard.getCurrentInputConnection();
                if (connection != null) {
                    // clear text!
                    connection.setComposingRegion(0, Integer.MAX_VALUE);
                    connection.setComposingText("", 1);
                    connection.finishComposingText();
                }
            }
            break;

        case SWIPE_DOWN:
            if (keyboardConfiguration.isSwipeScanEnabled()) {
                scanController.showScanChooser(false);
            }
            break;

        default:
            // ignore
            break;
        }

        // The base keyboard always receives the swipe too, whether or not it was handled above.
        super.onSwipeReceived(direction);
    }

    @Override
    public final Class getSettingsActivityClass() {
        return SettingsActivityOverride.class;
    }

    @Override
    public final CharSequence[] getDialogOptionsItems() {
        // Two passes first count the enabled entries to size the array, then fill it. The order
        // must match what onClick counts.
        int numActivatedItems = 0;

        for (ActionState setting : dialogOptions) {
            if (setting.isActionEnabled()) {
                numActivatedItems++;
            }
        }

        CharSequence[] items = new CharSequence[numActivatedItems];

        int i = 0;
        for (ActionState setting : dialogOptions) {
            if (setting.isActionEnabled()) {
                items[i++] = setting.text;
            }
        }

        return items;
    }

    @Override
    public final void onStartInput(EditorInfo attribute, boolean restarting) {
        // if at least one data modifier registered
        DataModifierItem instance = null;

        super.onStartInput(attribute, restarting);

        // Marks fields that belong to this app, so onStartInputView never starts autoscan in the
        // keyboard's own screens.
        ownPackageInput = getPackageName().equals(attribute.packageName);

        final DataModifierList dataModifiers = configuration.getDataModifiers();
        if (dataModifiers != null) {
            // A null package is looked up under the empty key. When no entry exists for the
            // package, the entry stored under the empty key is used as the common default.
            String pkg = attribute.packageName;
            if (pkg == null) {
                pkg = "";
            }
            // look up the modifier registered for the package
            final HashMap items = dataModifiers.selectedByCategory;
            instance = (DataModifierItem) items.get(pkg);
            if (instance == null) {
                DataModifierList.logger.info("No data modifier for %s", pkg);
                // restore to default/common settings
                instance = (DataModifierItem) items.get("");
            }
        }

        // remember which modifier currently installed
        dataModifier = instance;
        // The simulator uses the same modifier as the layout choice. Both become null when the
        // configuration has no modifier list.
        inputController.settings = dataModifier;

        logger.debug("onStartInput: hintText=%s", Objects.toString(attribute.hintText));

        // The pending flag stops a second scheduled simulation while one is queued. The 100 ms
        // delay gives the new input connection time to settle before keys are sent.
        if (!inputController.pending) {
            // issue scheduled input
            TemplateResolver scheduledInput = inputController.pendingInput;
            if (scheduledInput != null) {
                // set marker
                inputController.pending = true;

                // delay the simulation
                Handler mHandler = new Handler();
                mHandler
                    .postDelayed(new KeySimulationTask(inputController, false, scheduledInput), 100);
            }
        }
    }

    @Override
    public final void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);

        // Autoscan is considered only outside this app, with a scanner enabled, the autoscan
        // preference on (default true), and a modifier whose appendKey is set.
        if (ownPackageInput) {
            // no autoscan for input fields of this package
        }
        else if (configuration == null || !configuration.isAnyScannerEnabled()) {
            logger.debug("No scanner enabled!");
        }
        else if (!((SharedPreferences) configuration.settings.holder)
                .getBoolean(IxsaTorPreferences.AUTOSCAN_ENABLED, true)) {
            logger.debug("Autoscan disabled");
        }
        else if ((dataModifier != null) && dataModifier.appendKey) {
            // When the wrapper is suppressed, no automatic scan is offered for this field.
            if (scanController.suppressed) {
                logger.debug("Autoscan will not start, since suppressed!");
            }
            else {
                String textToCheck = null;

                final InputConnection ic = getCurrentInputConnection();
                // With no input connection or extracted text, textToCheck stays null. That null
                // value fails the text check below.
                ExtractedText text = (ic != null) ? ic.getExtractedText(new ExtractedTextRequest(), 0) : null;

                final CharSequence curText = (text != null) ? text.text : null;
                if(curText != null) {
                    textToCheck = curText.toString();
                }

                final DataModifierItem entry = dataModifier;
                final HintStyle hintStyle = entry.hintStyle;
    			String strPattern = entry.tag;
                final CharSequence hintText = attribute.hintText;

                logger.debug("Hint: %s Style: %s text: %s", hintText, hintStyle, curText);

                // no pattern means empty string
                if (strPattern == null) {
                    // A null tag is treated as an empty pattern.
                    strPattern = "";
                }

                // --- check for hint pattern
                boolean hintMatched = false;

                // The hint is checked only when the field is empty and a hint exists.
                // String.matches needs the whole hint to match, so pattern "Code.*" matches hint
                // "Code number", but pattern "Code" does not.
                if (((hintStyle == HintStyle.Hint) || (hintStyle == HintStyle.HintAndText)) &&
                    TextUtils.isEmpty(textToCheck) &&
                    (hintText != null)
                ) {
                    // ignore empty text fields
                    // hint pattern check is active, but no pattern means empty
                    // string should match
                    final String str = hintText.toString();

                    try {
                    	hintMatched =
            				str != null &&
            				str.matches(strPattern);
                    }
                    catch (PatternSyntaxException ignore) {
                        // invalid pattern, ignore parsing error and apply
                        // simple string check
                    	hintMatched = TextUtils.equals(str, strPattern);
                    }
                }

                // ---

                // --- check for text pattern
                boolean textMatched = false;

                // The text check uses the field's current content. If the tag is not a valid
                // regex, it falls back to exact string equality.
                if (hintStyle == HintStyle.Text || hintStyle == HintStyle.HintAndText) {
                	boolean matched = false;

                    final String str = textToCheck;

                    try {
                    	matched =
            				str != null &&
            				str.matches(strPattern);
                    }
                    catch (final PatternSyntaxException ignore) {
                        // invalid pattern, ignore parsing error and apply simple string check
                        matched = TextUtils.equals(str, strPattern);
                    }

                    textMatched = matched;
                }

                // ---

                if (hintMatched || textMatched) {
                    // Either match opens the scan chooser in its automatic mode.
                    scanController.showScanChooser(true);
                }
            }
        }
        else {
            logger.debug("Current EditText does not allow autoscan");
        }

        // Permissions are checked only on a fresh start, not when the same field restarts input.
        if (!restarting) {
            scanSession = PermissionManager
                .getInstance(2, this, null);
            scanSession.checkPermissions(false, null, false);
        }
    }

    @Override
    public final void setInputView(View view) {
        super.setInputView(view);

        boolean enableAutoscan = false;

        // Autoscan stays off unless some scanner is enabled. The preference then defaults to on.
        if (configuration.isAnyScannerEnabled()) {
            enableAutoscan = ((SharedPreferences) configuration.settings.holder).getBoolean(
                IxsaTorPreferences.AUTOSCAN_ENABLED, true);
        }

        // apply the autoscan state
        scanController.setAutoscanEnabled(enableAutoscan);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The wrapper's state is reset, its handler target is cleared, and its broadcast receiver
        // is unregistered from the keyboard's context, so no scan events reach this destroyed
        // service.
        final ScanDeviceWrapper controller = scanController;
        controller.resetState();
        ScanDeviceWrapper.current.target = null;
        LocalBroadcastManager.getInstance(controller.keyboard).unregisterReceiver(controller.receiver);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Preferences must exist before they are imported. When PreferencesAdmin has no instance
        // yet, the application is asked to create one first.
        KeyboardConfiguration.createIfNotExist(this);
        
        PreferencesAdmin admin = PreferencesAdmin.instance;
        if (admin == null) {
        	((TApplication)getApplicationContext()).initPreferences();
        	admin = PreferencesAdmin.instance;
        }
        admin.importPreferences();

        /*
         * order is important!
         */
        inputController = new KeySimulator();
        // The simulator is filled in before the scan wrapper exists, so the controller assigned at
        // this point is still the old field value.
        inputController.selectionPending = false;
        inputController.keyboard = this;
        inputController.controller = scanController;
        inputController.config = CameraConfiguration.getInstance();
        inputController.keyCharacterMap = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        inputController.settings = null;
        scanController = new ScanDeviceWrapper(this);
        // Now points the simulator at the wrapper that was just constructed.
        inputController.controller = scanController;

        configuration = CameraConfiguration.getInstance();
        passwordStore = Encoder.getInstance(this, EncodingType.BASE64);
        keyboardConfiguration = KeyboardConfiguration.getInstance();
        ownPackageInput = false;

        // The reader manager must already exist, or onCreate stops with a NullPointerException.
        final ReaderSetupManager readerManager = ReaderSetupManager.instance;
        if (readerManager == null) {
            throw new NullPointerException("Internal Error: Manager instance must be created before use!");
        }
        readerManager.register(this);

        // The menu order is fixed as follows: the buy entry, the base keyboard entries, the first
        // scan option as START_SCANNER, and the remaining scan options as NO_ACTION. onClick
        // relies on this order.
        dialogOptions = new ArrayList<ActionState>();

        // in-app billing "buy scanner" menu entry
        final Resources resources = getResources();
        ActionState buyinappItem =
            new ActionState(
                this,
                resources.getString(R.string.barcode_scanner_demo_buy_dialog_title),
                ScanAction.OPEN_IN_APP_BILLING);
        dialogOptions.add(buyinappItem);

        // **** Add options of the base keyboard ****
        for (CharSequence text : super.getDialogOptionsItems()) {
            ActionState option = null;

            // A base entry whose text appears in the keyboard settings title is mapped to
            // SHOW_SETTINGS, so this class's password check applies. Other base entries do nothing
            // here.
            if (getString(R.string.keyboard_preferences_title).contains(text)) {
                // special handling for keyboard settings since we do override
                // the activity!
                option = new ActionState(this, text, ScanAction.SHOW_SETTINGS);
            }
            else {
                option = new ActionState(this, text, ScanAction.NO_ACTION);
            }

            dialogOptions.add(option);
        }

        // **** Scan Options ****
        final String[] options = resources.getStringArray(R.array.ixsator_options_entries);

        // the first scan option starts the scanner
        ActionState option = new ActionState(this, options[0], ScanAction.START_SCANNER);
        dialogOptions.add(option);

        for (int i = 1; i < options.length; i++) {
            option = new ActionState(this, options[i], ScanAction.NO_ACTION);
            dialogOptions.add(option);
        }
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
}
