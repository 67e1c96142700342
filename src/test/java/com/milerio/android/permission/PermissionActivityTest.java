/*
 * Tests PermissionActivity as a gate that asks in turn for runtime permissions, for Bluetooth to
 * be switched on and for GPS to be switched on. Each test sets the device state through the
 * Robolectric shadows of LocationManager and BluetoothAdapter, builds the gate with gate(), and
 * then plays the user's answers by hand: it calls onRequestPermissionsResult, feeds results
 * through receiveResult, clicks dialog buttons and pauses and resumes the controller. It then
 * checks whether the activity finishes, which intent it starts next and which toast it shows.
 */
package com.milerio.android.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PermissionActivityTest {

    /**
     * The application serves as the context for the launch intents and system services, and its
     * shadow grants permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Puts the permission list into the intent as a String ArrayList extra and adds the two
     * switches. setup() runs create, start and resume, so the gate's first request has already
     * been made when this returns. With no permissions given the list is empty; gate(true, false),
     * for example, asks only for Bluetooth.
     */
    private ActivityController<PermissionActivity> gate(boolean bluetooth, boolean gps, String... permissions) {
        Intent intent = new Intent(app, PermissionActivity.class)
                .putStringArrayListExtra(PermissionActivity.permissionsExtra, new ArrayList<>(List.of(permissions)))
                .putExtra(PermissionActivity.bluetoothExtra, bluetooth)
                .putExtra(PermissionActivity.gpsExtra, gps);
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup();
    }

    /**
     * getNextStartedActivity takes the oldest start from the queue, so a caller must first clear
     * or consume any earlier start for the home intent to be the one checked.
     */
    private void assertLeftToHome(PermissionActivity activity) {
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void gateFinishesOncePermissionIsGrantedAndGpsSwitchedOn() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off before the gate is built, so the gate finds the provider disabled
        // during setup.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<PermissionActivity> controller = gate(false, true, Manifest.permission.CAMERA);
        PermissionActivity activity = controller.get();

        // The gate's first system request is for the single permission it was given.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The shadow's permission state is updated to match the grant passed next, so the stored
        // state and the reported result agree.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {0});

        // GPS is off: the prompt, whose "OK" opens the location settings
        assertFalse(activity.isFinishing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Starts made during setup are dropped, so the start read after the click is the one the
        // positive button made.
        shadowOf(activity).clearNextStartedActivities();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // back from the settings with GPS on
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Pausing and resuming stands in for coming back from the settings screen; the gate checks
        // GPS again on resume and finishes now that the provider is on.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalsCloseTheGate() {
        // This gate asks only for the camera, with no Bluetooth or GPS step after it.
        PermissionActivity denied = gate(false, false, Manifest.permission.CAMERA).get();
        shadowOf(denied).clearNextStartedActivities();
        // A result of -1 is PackageManager.PERMISSION_DENIED.
        denied.onRequestPermissionsResult(shadowOf(denied).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {-1});
        assertLeftToHome(denied);
        assertEquals("The required permissions were not granted.", ShadowToast.getTextOfLatestToast());

        // With the adapter off, the gate launches ACTION_REQUEST_ENABLE during setup.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        PermissionActivity bluetooth = gate(true, false).get();
        Intent enable = shadowOf(bluetooth).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // The enable request answered with RESULT_CANCELED counts as a refusal. Its intent was
        // taken from the queue above, so the next start is the home intent.
        shadowOf(bluetooth).receiveResult(enable, Activity.RESULT_CANCELED, null);
        assertLeftToHome(bluetooth);

        // the GPS prompt declined: the gate closes with its message
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With no permissions and Bluetooth not requested, the GPS prompt appears right at setup.
        PermissionActivity gps = gate(false, true).get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gps.isFinishing());
        assertEquals("GPS was not switched on.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gpsPromptWaitsUntilBluetoothIsOn() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Both devices are off and both are requested, so the order of the two steps can be
        // checked.
        ActivityController<PermissionActivity> controller = gate(true, true);
        PermissionActivity activity = controller.get();

        // only the Bluetooth request: no GPS prompt yet
        Intent enable = shadowOf(activity).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // The gpsDialog field stays null while the Bluetooth request is still open.
        assertNull(activity.gpsDialog);

        // Bluetooth switched on, answered as Android does it: the result arrives while paused, then
        // the activity resumes; one GPS prompt follows
        controller.pause();
        // The adapter is switched on before the result arrives, so the gate sees Bluetooth on when
        // it handles RESULT_OK.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(activity).receiveResult(enable, Activity.RESULT_OK, null);
        controller.resume();
        // getShownDialogs also keeps dialogs that were dismissed, so only those still showing are
        // counted. A count of exactly 1 shows that the result and the resume did not each open
        // their own GPS prompt.
        int showing = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing()) showing++;
        assertEquals(1, showing);
        assertTrue(activity.gpsDialog.isShowing());
    }
}
