package com.milerio.android.ixsator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.milerio.android.ixsator.activity.ScanDeviceWrapperActivity;

import app.datamodifier.DataModifierItem;
import app.datamodifier.DataModifierList;
import app.ixsator.IxsaTorPreferences;
import app.keysim.KeySequence;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CameraKeyboardTest {
    static final String SCANNER_APP = "com.example.scanner";
    static final String SCANNER_ACTIVITY = "com.example.scanner.ScanActivity";
    static final String NOTES_APP = "com.example.notes";

    Application app;
    EditText field;
    CameraKeyboard keyboard;
    View keys;

    @Before
    public void installScannerApp() {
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
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activityInfo);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(scanner, new IntentFilter("com.google.zxing.client.android.SCAN"));

    }

    /** The host's part: the field's input connection handed to the keyboard, then the keyboard shown. */
    private void bind() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(host);
        host.setContentView(field);
        keyboard = Robolectric.buildService(CameraKeyboard.class).create().get();
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        // the field of another app
        info.packageName = NOTES_APP;
        info.fieldId = 1;
        InputMethod method = keyboard.onCreateInputMethodInterface();
        method.startInput(connection, info);
        // what showing the keyboard's window does (Robolectric has no window manager for it)
        keys = keyboard.onCreateInputView();
        keyboard.onStartInputView(info, false);
        keyboard.onWindowShown();
    }

    private void press(int code) {
        View key = keys.findViewWithTag(code);
        if (key == null) {
            throw new AssertionError("no key " + code);
        }
        key.performClick();
    }

    @Test
    public void externalScannerAnswerIsTypedThroughTheAppRule() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(IxsaTorPreferences.BARCODE_SCANNER_ENABLED, false)
                .putBoolean(IxsaTorPreferences.OCR_SCANNER_ENABLED, false)
                .putBoolean(IxsaTorPreferences.NFC_SCANNER_ENABLED, false)
                .putBoolean(IxsaTorPreferences.EXTERNAL_SCANNER_ENABLED, true)
                .putString(IxsaTorPreferences.EXTERNAL_SCANNER, SCANNER_APP + "@" + SCANNER_ACTIVITY)
                .commit();
        DataModifierList rules = CameraConfiguration.getInstance().getDataModifiers();
        DataModifierItem rule = new DataModifierItem("notes", NOTES_APP, true);
        rule.key = new KeySequence("<${INPUT}>");
        rules.addItem(rule);
        rules.save();
        bind();

        press(-15);
        ShadowLooper.idleMainLooper();
        Intent wrapper = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanDeviceWrapperActivity.class.getName(), wrapper.getComponent().getClassName());
        ActivityController<ScanDeviceWrapperActivity> controller = Robolectric.buildActivity(ScanDeviceWrapperActivity.class, wrapper).setup();
        ScanDeviceWrapperActivity activity = controller.get();
        controller.windowFocusChanged(true);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SCANNER_ACTIVITY, scan.getComponent().getClassName());

        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "4711"));
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("<4711>", field.getText().toString());
    }
}
