/*
 * Checks the scanner settings screen as opened from the app's launch intent. Each test builds the
 * screen through open(), clicks preferences against its PreferenceScreen, and then inspects what
 * the click saved, broadcast or started. The tests share no fields; their state passes through the
 * default SharedPreferences, CameraConfiguration's settings and the local broadcast manager.
 */
package com.milerio.android.ixsator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.inputmethod.milerio.actionkey.ExternalActionActivity;
import com.android.inputmethod.milerio.preferences.PreferencesFilterKeyboard;
import com.milerio.android.ixsator.BarcodeKeyboardApplication;
import com.milerio.android.ixsator.CameraConfiguration;
import com.milerio.android.ixsator.datamodifier.DataModifierListEditor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ixsator.IxsaTorPreferences;
import app.keyboard.BarcodeIntentFilter;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CameraKeyboardPreferencesTest {

    /** The scanner settings, opened with the intent that the settings' app entry sends. */
    private static CameraKeyboardPreferences open() {
        // The cast holds only when the test runner installs BarcodeKeyboardApplication as the
        // application; any other application class throws ClassCastException here.
        BarcodeKeyboardApplication app = (BarcodeKeyboardApplication) RuntimeEnvironment.getApplication();
        // A plain activity is set up only to be the context that getLaunchIntent builds the intent
        // from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // setup() runs create, start and resume, so the preferences are inflated before any test
        // calls findPreference.
        return Robolectric.buildActivity(CameraKeyboardPreferences.class, app.getLaunchIntent(host)).setup().get();
    }

    @Test
    public void autoscanSwitchIsSavedAndAnnounced() {
        CameraKeyboardPreferences screen = open();
        // The anonymous receiver captures this list, so intents it gets are visible to the
        // assertions below.
        List<Intent> received = new ArrayList<>();
        // The receiver is registered before the click, so the announcement cannot be sent before
        // anyone listens.
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(BarcodeIntentFilter.ACTION_AUTOSCAN_CHANGED));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        // Whatever the stored value is, the click must flip it; the default of true matters only
        // when the key is unset.
        boolean before = prefs.getBoolean(IxsaTorPreferences.PERMANENT_AUTOSCAN, true);

        // performClick with the PreferenceScreen takes the same path as a tap, so the two-state
        // preference toggles and persists, and the screen's listeners run.
        screen.findPreference(IxsaTorPreferences.PERMANENT_AUTOSCAN).performClick(screen.getPreferenceScreen());
        // LocalBroadcastManager delivers on the main looper, so without this idle the list would
        // still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        // Passing before as the default makes a missing key fail the check instead of passing it.
        assertEquals(!before, prefs.getBoolean(IxsaTorPreferences.PERMANENT_AUTOSCAN, before));
        assertEquals(1, received.size());
    }

    @Test
    public void entriesOpenTheirScreens() {
        CameraKeyboardPreferences screen = open();
        // Each row pairs a preference key with the class name of the activity its click must
        // start; the key also serves as the assertion message, so a failure names the entry.
        String[][] entries = {
            {IxsaTorPreferences.POLICIES, DataModifierListEditor.class.getName()},
            {IxsaTorPreferences.TEXT_SHORTCUTS, TextShortcutListActivity.class.getName()},
            {PreferencesFilterKeyboard.PREF_SCAN_KEY_REPLACES_KEY, KeyReplacementPreferencesActivity.class.getName()},
            {PreferencesFilterKeyboard.PREF_EXTERNAL_ACTION, ExternalActionActivity.class.getName()},
        };
        for (String[] entry : entries) {
            Preference preference = screen.findPreference(entry[0]);
            preference.performClick(screen.getPreferenceScreen());
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started; if nothing started, the call returns null and
            // getComponent throws.
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(entry[0], entry[1], started.getComponent().getClassName());
        }
        assertFalse(screen.isFinishing());
        // initialized is read straight from the activity, which the shared package makes visible.
        assertTrue(screen.initialized);
    }

    @Test
    public void searchKeyEntryStoresTheChosenItem() {
        CameraKeyboardPreferences screen = open();
        // Indexed by the dialog item that was clicked.
        boolean[] stored = new boolean[2];
        // Items run from 1 down to 0, so the second pick must overwrite the true stored by the
        // first; with the order reversed, the default of false alone would satisfy the check for
        // item 0.
        for (int item = 1; item >= 0; item--) {
            screen.findPreference(IxsaTorPreferences.KEY_SEARCH).performClick(screen.getPreferenceScreen());
            // Each click shows a new dialog, and getLatestDialog returns the newest one.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            shadowOf(dialog).clickOnItem(item);
            // The value is read through CameraConfiguration's settings right after the item click,
            // so the click must have written it by then.
            stored[item] = CameraConfiguration.getInstance().settings.getBooleanPref(IxsaTorPreferences.KEY_SEARCH, false);
        }
        assertTrue(stored[1]);
        assertFalse(stored[0]);
    }
}
