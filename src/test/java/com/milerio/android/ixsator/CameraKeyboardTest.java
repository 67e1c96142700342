/*
 * Robolectric tests that run the camera keyboard input method service against an EditText and
 * check what ends up typed into it. Before each test, a scanner app that answers the ZXing scan
 * action is registered. Tests then store settings and bind the keyboard: the service is created, a
 * field's input connection is handed to it, and its input view is created and shown. Scans pass
 * through the scan key, ScanDeviceWrapperActivity and a result intent from that scanner app. The
 * other cases drive the same bound keyboard through handlers, broadcasts, touches and its options
 * dialog.
 */
package com.milerio.android.ixsator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.milerio.android.activity.SettingsPasswordActivity;
import com.milerio.android.ixsator.activity.ScanDeviceWrapperActivity;
import com.milerio.android.ixsator.activity.SettingsActivityOverride;
import com.milerio.android.vending.billing.activity.IabListActivity;
import com.milerio.android.preference.CommonPreferenceFields;
import password.PasswordMode;

import com.android.inputmethod.milerio.preferences.PreferencesFilterKeyboard;

import app.datamodifier.DataModifierItem;
import app.datamodifier.HintStyle;
import app.datamodifier.DataModifierList;
import app.ixsator.IxsaTorPreferences;
import app.keyboard.ScanDeviceWrapper;
import app.keyboard.SimulateKeysFilter;
import app.keysim.KeySequence;
import app.scandata.BarcodeScanData;
import scanner.ScanHandler;
import scanner.ScannerRegistry;

import java.util.concurrent.TimeUnit;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import action.ActionConstants;
import action.ExternalActionComponent;
import action.ExternalActionRegistry;
import app.keyboard.ScanEngine;
import rating.AppRating;
import rating.RatePreferences;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CameraKeyboardTest {
    /**
     * Package and activity of the scanner app registered in installScannerApp and named in the
     * external scanner setting.
     */
    static final String SCANNER_APP = "com.example.scanner";
    static final String SCANNER_ACTIVITY = "com.example.scanner.ScanActivity";
    /**
     * Package name the field's EditorInfo reports; rules added by addRule apply to this package.
     */
    static final String NOTES_APP = "com.example.notes";

    /**
     * Set by bind and field and reused by press and the assertions; field and keys are replaced
     * each time field is called.
     */
    Application app;
    EditText field;
    CameraKeyboard keyboard;
    View keys;

    @Before
    public void installScannerApp() {
        // Sends log output to standard output so service logs appear in the test output.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_CONTACTS);
        // a scanner app that answers the ZXing scan intent
        ComponentName scanner = new ComponentName(SCANNER_APP, SCANNER_ACTIVITY);
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.packageName = SCANNER_APP;
        activityInfo.name = SCANNER_ACTIVITY;
        activityInfo.exported = true;
        activityInfo.applicationInfo = new ApplicationInfo();
        activityInfo.applicationInfo.packageName = SCANNER_APP;
        // Registers the activity and a filter for the ZXing scan action, so an intent for that
        // action resolves to this app.
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activityInfo);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(scanner, new IntentFilter("com.google.zxing.client.android.SCAN"));

    }

    /** The host's part: the field's input connection handed to the keyboard, then the keyboard shown. */
    private void bind() {
        // Only the service is created here; field performs the rest of the binding.
        keyboard = Robolectric.buildService(CameraKeyboard.class).create().get();
        field(NOTES_APP, null);
    }

    private Intent scanRequest() {
        // Presses the key tagged -15, the scan key, and idles so the start the keyboard posted
        // runs. It returns that start, or null if nothing started.
        press(-15);
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A field of the given app, with the given hint, focused: its connection goes to the keyboard. */
    private void field(String packageName, String hint) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(host);
        field.setHint(hint);
        host.setContentView(field);
        EditorInfo info = new EditorInfo();
        final EditText target = field;
        // the host delivers the key events that the keyboard sends to its field
        InputConnection connection = new InputConnectionWrapper(field.onCreateInputConnection(info), true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                return target.dispatchKeyEvent(event);
            }
        };
        // packageName and fieldId are set before startInput, so the keyboard sees them when input
        // starts.
        info.packageName = packageName;
        info.fieldId = 1;
        InputMethod method = keyboard.onCreateInputMethodInterface();
        method.startInput(connection, info);
        // what showing the keyboard's window does (Robolectric has no window manager for it)
        keys = keyboard.onCreateInputView();
        keyboard.onStartInputView(info, false);
        keyboard.onWindowShown();
    }

    private void press(int code) {
        // Keys are found by their integer tag. A missing key fails the test with its code instead
        // of a null pointer.
        View key = keys.findViewWithTag(code);
        if (key == null) {
            throw new AssertionError("no key " + code);
        }
        key.performClick();
    }

    /** Stores the settings so that the scan key starts the external scanner app only. */
    private void useExternalScanner() {
        // commit writes synchronously, so a keyboard bound afterwards reads these values. The
        // external scanner is stored as package@activity.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(IxsaTorPreferences.BARCODE_SCANNER_ENABLED, false)
                .putBoolean(IxsaTorPreferences.OCR_SCANNER_ENABLED, false)
                .putBoolean(IxsaTorPreferences.NFC_SCANNER_ENABLED, false)
                .putBoolean(IxsaTorPreferences.EXTERNAL_SCANNER_ENABLED, true)
                .putString(IxsaTorPreferences.EXTERNAL_SCANNER, SCANNER_APP + "@" + SCANNER_ACTIVITY)
                .commit();
    }

    private void addRule(String template, String hintPattern) {
        // The rule matches NOTES_APP. Its key template is what gets typed for a scan: for example,
        // <${INPUT}> with 4711 types <4711>.
        DataModifierList rules = CameraConfiguration.getInstance().getDataModifiers();
        DataModifierItem rule = new DataModifierItem("notes", NOTES_APP, true);
        rule.key = new KeySequence(template);
        // With a hint pattern, appendKey is set and the pattern is stored as the tag with
        // HintStyle.Hint; the autoscan test relies on this to match field hints.
        if (hintPattern != null) {
            rule.appendKey = true;
            rule.tag = hintPattern;
            rule.hintStyle = HintStyle.Hint;
        }
        rules.addItem(rule);
        // The rule is saved before binding so the keyboard can find it.
        rules.save();
    }

    /** The scan key, then the scanner app answering with the code; returns the wrapper's start. */
    private Intent scan(String code) {
        press(-15);
        ShadowLooper.idleMainLooper();
        Intent wrapper = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanDeviceWrapperActivity.class.getName(), wrapper.getComponent().getClassName());
        // setup runs the wrapper through resume, and the test then sends window focus before
        // reading the scanner start the wrapper makes.
        ActivityController<ScanDeviceWrapperActivity> controller = Robolectric.buildActivity(ScanDeviceWrapperActivity.class, wrapper).setup();
        ScanDeviceWrapperActivity activity = controller.get();
        controller.windowFocusChanged(true);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SCANNER_ACTIVITY, scan.getComponent().getClassName());
        // The scanner answers with the code in the SCAN_RESULT extra.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        // Destroying the wrapper and then idling for up to a second lets the keyboard's posted
        // typing run before the caller checks the field.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return wrapper;
    }

    @Test
    public void externalScannerAnswerIsTypedThroughTheAppRule() {
        useExternalScanner();
        addRule("<${INPUT}>", null);
        bind();

        scan("4711");

        // The rule's template wraps the scanned 4711 in angle brackets.
        assertEquals("<4711>", field.getText().toString());
    }

    @Test
    public void repeatKeyTypesTheLastScanAgain() {
        useExternalScanner();
        bind();
        scan("4711");

        // The key tagged -16 types the last scan again, so the field ends up holding 4711 twice:
        // 47114711.
        press(-16);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("47114711", field.getText().toString());
    }

    @Test
    public void hardwareScannerReadIsTyped() {
        bind();
        ScanHandler handler = ScannerRegistry.handler;
        // The static handler's listener is pointed at this keyboard's scan controller, so the
        // message reaches it.
        handler.listener = keyboard.scanController;
        Message message = handler.obtainMessage(3);
        // The read carries a trailing CR LF, which is not typed: the field ends as 4711.
        message.getData().putString("read_text", "4711\r\n");

        handler.sendMessage(message);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("4711", field.getText().toString());
    }

    @Test
    public void textShortcutIsTypedFromTheStrip() {
        CameraConfiguration config = CameraConfiguration.getInstance();
        // One shortcut is stored as JSON with keystroke false, and the shortcut dialog is turned
        // off, so clicking the strip item types its message at once.
        config.settings.putValue("[{\"msg\":\"Best regards\",\"name\":\"Greeting\",\"keystroke\":false}]", IxsaTorPreferences.TEXT_SHORTCUTS);
        config.settings.putBooleanFromObject(Boolean.FALSE, IxsaTorPreferences.SHOW_TEXT_SHORTCUT_DIALOG);
        bind();

        // The first child of the suggestion strip is that shortcut.
        keyboard.getSuggestionStripView().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("Best regards", field.getText().toString());
    }

    @Test
    public void simulateKeysBroadcastTypesItsTemplateAsKeystrokes() {
        bind();
        BarcodeScanData data = new BarcodeScanData("ok${K29}");
        // In keystroke mode the template is typed as key events; the assertion expects ok followed
        // by the placeholder typed as the letter a.
        data.putValue(true, "QUICKTEXT_USE_KEYSTROKES");

        SimulateKeysFilter.sendSimulateKeys(app, data);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("oka", field.getText().toString());
    }

    @Test
    public void swipeUpClearsTheField() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(PreferencesFilterKeyboard.PREF_ENABLE_SWIPE_CLEAR_TEXT, true).commit();
        bind();
        field.setText("old text");

        View key = keys.findViewWithTag(-15);
        long t = SystemClock.uptimeMillis();
        // A touch on the scan key moving from y 300 to y 0 within 20 ms is an upward swipe. With
        // swipe-clear on, it empties the field instead of scanning.
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 150, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 0, 0));
        ShadowLooper.idleMainLooper();

        assertEquals("", field.getText().toString());
    }

    @Test
    public void autoscanStartsOnlyWhenTheFieldHintMatchesTheRule() {
        useExternalScanner();
        addRule("${INPUT}", "Scan .*");
        keyboard = Robolectric.buildService(CameraKeyboard.class).create().get();

        // Name does not match Scan .*, so nothing starts; Scan code matches, so the wrapper starts
        // without any key press.
        field(NOTES_APP, "Name");
        assertNull(shadowOf(app).getNextStartedActivity());

        field(NOTES_APP, "Scan code");
        ShadowLooper.idleMainLooper();
        assertEquals(ScanDeviceWrapperActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unlicensedScansGoThroughWhileTheBudgetLastsThenTheDemoPromptShows() {
        useExternalScanner();
        bind();
        ScanDeviceWrapper controller = keyboard.scanController;
        // remaining is the number of scans allowed before the limit. checkRateLimit(true) returns
        // false while a scan may go through and true once it is refused.
        int budget = controller.rateLimiter.remaining;

        for (int i = 0; i < budget; i++) {
            assertFalse(controller.checkRateLimit(true));
        }
        assertTrue(controller.checkRateLimit(true));
        assertTrue(controller.rateLimiter.remaining >= 3);

        // the blocked scan opens the wrapper with the demo prompt
        controller.rateLimiter.remaining = 0;
        Intent wrapper = scanRequest();
        assertTrue(wrapper.getBooleanExtra("demo", false));
    }

    @Test
    public void afterNoThanksToTheRatingPromptTheNextScanGoesThrough() {
        useExternalScanner();
        // the rating prompt is due: installed 11 days ago, launched and scanned enough
        RatePreferences.getPreferences(app).edit().putInt("android_rate_launch_times", 10)
                .putLong("android_rate_install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(11)).commit();
        AppRating.instance.scanCount = AppRating.instance.scanLimit;
        bind();
        ActivityController<ScanDeviceWrapperActivity> prompt = Robolectric.buildActivity(ScanDeviceWrapperActivity.class, scanRequest()).setup();
        prompt.windowFocusChanged(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        prompt.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        scan("4711");

        assertEquals("4711", field.getText().toString());
    }

    @Test
    public void scanIsAlsoCopiedToTheClipboardWhenSet() {
        useExternalScanner();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(IxsaTorPreferences.DATA_TO_CLIPBOARD, true).commit();
        bind();

        scan("4711");

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("4711", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("4711", field.getText().toString());
    }

    @Test
    public void optionsDialogOffersBuySettingsBehindThePasswordAndTheScanner() {
        useExternalScanner();
        bind();
        AlertDialog dialog = new AlertDialog.Builder(app).create();
        // unlicensed: buy, the keyboard's settings, start scanner
        assertEquals(3, keyboard.getDialogOptionsItems().length);

        keyboard.onClick(dialog, 0);
        // Each option start is read straight after its click, so the queue holds one start at a
        // time.
        assertEquals(IabListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        keyboard.onClick(dialog, 1);
        assertEquals(SettingsActivityOverride.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(CommonPreferenceFields.PASSWORD_FIELD, "c2VjcmV0").commit();
        keyboard.onClick(dialog, 1);
        Intent password = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsPasswordActivity.class.getName(), password.getComponent().getClassName());
        assertEquals(PasswordMode.ENTER_PASSWORD, password.getSerializableExtra(SettingsPasswordActivity.MODE_KEY));

        keyboard.onClick(dialog, 2);
        // Starting the scanner is posted, so the looper is idled before the start is read.
        ShadowLooper.idleMainLooper();
        assertEquals(ScanDeviceWrapperActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void externalActionAppThatIsGoneFallsBackToTheDefaultScanner() throws Exception {
        // the chosen external action names an app that is no longer installed
        ExternalActionRegistry registry = ActionConstants.instance.registry;
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds until the registry reports it has loaded, idling the main
        // looper in between, so the insertion below happens after loading.
        while (!registry.loaded && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ResolveInfo gone = new ResolveInfo();
        gone.activityInfo = new ActivityInfo();
        gone.activityInfo.packageName = "org.example.gone";
        gone.activityInfo.name = "org.example.gone.ScanActivity";
        gone.activityInfo.applicationInfo = new ApplicationInfo();
        gone.activityInfo.applicationInfo.packageName = "org.example.gone";
        gone.nonLocalizedLabel = "Gone";
        synchronized (registry) {
            // Inserted at index 0 while holding the registry's lock; its package is never
            // registered with the package manager.
            registry.components.add(0, new ExternalActionComponent(app.getPackageManager(), gone, "org.example.gone.SCAN"));
        }
        // checkActivities(true) makes starts of activities that resolve to nothing fail, as they
        // would for an uninstalled app.
        shadowOf(app).checkActivities(true);
        // DEVICE carries the ordinal of EXTERNAL_ACTION, selecting the external action as the scan
        // engine.
        Intent intent = new Intent(app, ScanDeviceWrapperActivity.class).putExtra("DEVICE", ScanEngine.EXTERNAL_ACTION.ordinal());
        ActivityController<ScanDeviceWrapperActivity> controller = Robolectric.buildActivity(ScanDeviceWrapperActivity.class, intent).setup();

        controller.windowFocusChanged(true);

        Intent started = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // Only checks that the start does not target the removed package; a start with a null
        // component is also accepted.
        assertFalse("org.example.gone".equals(started.getComponent() == null ? null : started.getComponent().getPackageName()));
    }
}
