/*
 * Tests a second PermissionActivity that PermissionRequester starts for its list of
 * PermissionRequest entries. launch() lets launchMissing start the activity from the application,
 * takes that intent from the application's shadow and builds the activity with it. The tests then
 * answer either the system request through answer() or the rationale dialog through click(), and
 * check that the activity finishes with RESULT_OK or RESULT_CANCELED.
 */
package com.milerio.android.permission2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.milerio.android.ixsator.full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import permission.PermissionRequest;
import permission.PermissionRequester;
import permission.RationaleState;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PermissionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A request for the camera as ManualLicense builds its request. */
    private PermissionRequest request() {
        // Builds one camera request; its retries field holds a string resource id.
        PermissionRequest request = new PermissionRequest(Manifest.permission.CAMERA);
        request.retries = R.string.commons_permissions_rationale_licensing_imei;
        return request;
    }

    /** Starts the activity the way the requester does. */
    private PermissionActivity launch(PermissionRequest request) {
        // launchMissing sends the start through the application context, so the intent is read
        // from the application's shadow rather than from an activity's.
        PermissionRequester requester = new PermissionRequester();
        requester.requests.add(request);
        requester.launchMissing(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    /**
     * The system request is expected to carry request code 1. Its own permission array is passed
     * back with a single result, since each request here names one permission. Idling runs the
     * work the activity posts in reply.
     */
    private void answer(PermissionActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedRequestReturnsOk() {
        PermissionActivity activity = launch(request());
        // Granting in the shadow before answering keeps the stored state in line with the result
        // of 0 (PERMISSION_GRANTED).
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        answer(activity, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * The rationale is a DialogFragment found by the tag "RationaleDialogFragmentCompat".
     * assertNotNull makes a missing dialog fail here instead of with a NullPointerException on the
     * next line.
     */
    private void click(PermissionActivity activity, int button) {
        DialogFragment rationale = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RationaleDialogFragmentCompat");
        assertNotNull(rationale);
        ((AlertDialog) rationale.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusalShowsTheSettingsHintAndReturnsCanceled() {
        // as IabListActivity asks: its own rationale first, then the system request
        PermissionRequest request = request();
        // With shown set to true and state set to DENIAL_UNDO_HINT, the rationale dialog comes up
        // before the system request; the positive click below depends on it.
        request.shown = true;
        request.state = RationaleState.DENIAL_UNDO_HINT;
        PermissionActivity activity = launch(request);
        click(activity, DialogInterface.BUTTON_POSITIVE);
        // refused for good: no rationale to show, so the hint about the app settings follows
        answer(activity, -1);
        // The settings hint is started as easypermissions' AppSettingsDialogHolderActivity,
        // identified by its component class name.
        Intent hint = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), hint.getComponent().getClassName());
        // the hint left with "cancel"
        shadowOf(activity).receiveResult(hint, Activity.RESULT_CANCELED, null);
        // Lets the activity's handling of the hint's result run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusedRationaleReturnsCanceled() {
        // asked before and refused once: the system says a rationale comes first
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        PermissionActivity activity = launch(request());
        // The negative button ends the flow with RESULT_CANCELED, without any system request being
        // answered.
        click(activity, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void laterRequestAlreadyGrantedStillFinishesWithOk() {
        // two requests for the camera: once the first is granted, the second is already granted
        PermissionRequester requester = new PermissionRequester();
        // Two identical camera requests. After one answer grants the camera, the second is already
        // satisfied, and the activity finishes with RESULT_OK without asking again.
        requester.requests.add(request());
        requester.requests.add(request());
        requester.launchMissing(app);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        answer(activity, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
