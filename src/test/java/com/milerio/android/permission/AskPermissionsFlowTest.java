/*
 * Follows the permission request flow from the manager's dialog, through the permission list
 * activity, to the activity that follows it. openList drives the dialog and returns the list
 * activity. row builds one row's checkbox through the list's adapter. answer plays the system's
 * reply to the last request the list made. The tests cover a grant together with the settings and
 * done buttons, a repeated denial that turns a row into a link to the app's system settings, and a
 * storage grant on legacy storage that runs the licence validation again. State is kept in the
 * default shared preferences and in Robolectric's shadow of the application, which records granted
 * permissions and started activities.
 */
package com.milerio.android.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.vending.billing.activity.IabListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.license.AppConfig;
import app.license.LicenseProvider;
import com.milerio.android.TApplication;
import org.robolectric.shadows.ShadowEnvironment;
import permissions.PermissionManager;
import permissions.PermissionRegistry;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AskPermissionsFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The manager's dialog lists the missing groups; "yes" opens the list activity. */
    private AskPermissionsActivity openList(Class<?> successor) {
        // checkPermissions is expected to return true and start the dialog. The successor is the
        // activity that "done" later opens, or null.
        assertTrue(PermissionManager.getInstance(0, app, successor).checkPermissions(true, null, false));
        Intent dialogIntent = shadowOf(app).getNextStartedActivity();
        AskPermissionsDialog dialog = Robolectric.buildActivity(AskPermissionsDialog.class, dialogIntent).setup().get();
        String text = ((TextView) dialog.findViewById(R.id.commons_ask_permission_dialog_text)).getText().toString();
        // The missing groups are listed comma-separated, Camera before Contacts.
        assertTrue(text, text.contains("Camera, Contacts"));
        dialog.findViewById(R.id.commons_ask_permission_dialog_button_yes).performClick();
        assertTrue(dialog.isFinishing());
        // The list is started through the main looper, so the looper is drained before the next
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent listIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(AskPermissionsActivity.class.getName(), listIntent.getComponent().getClassName());
        return Robolectric.buildActivity(AskPermissionsActivity.class, listIntent).setup().get();
    }

    private CheckBox row(AskPermissionsActivity list, int position) {
        // The row is built fresh from the adapter on each call, so the checkbox reflects the
        // adapter's state at that moment.
        View view = list.adapter.getView(position, null, list.getListView());
        return view.findViewById(R.id.commons_permissions_checkbox);
    }

    private void answer(AskPermissionsActivity list, int result) {
        // Answers the list's most recent request, after checking its request code, with one result
        // for the one permission asked.
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        assertEquals(999900, request.requestCode);
        // A result of 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
    }

    @Test
    public void grantFromTheListIsRememberedAndDoneOpensTheNextActivity() {
        AskPermissionsActivity list = openList(IabListActivity.class);
        // Two rows, one for each missing group.
        assertEquals(2, list.getListAdapter().getCount());

        // row 0 (Camera, sorted by group): the system request, granted
        row(list, 0).performClick();
        // The grant is recorded in the shadow before the answer, so the permission is granted both
        // in the result array and in the application's state.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        answer(list, 0);
        // The list remembers each answered permission under "has_been_set_" followed by the
        // permission name.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("has_been_set_" + Manifest.permission.CAMERA, false));
        assertTrue(row(list, 0).isChecked());

        // "settings": the app's page in the system settings
        list.findViewById(R.id.commons_permissions_settings_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent's data URI has this app's package name as its scheme-specific part.
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());

        // "done": the activity the manager was given
        list.findViewById(R.id.commons_permissions_done_button).performClick();
        // "Done" finishes the list and starts the successor that openList passed to getInstance.
        assertTrue(list.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IabListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondDenialWithoutRationaleBlocksTheRowAndLeadsToTheSettings() {
        // No successor is given here; this test never presses "done".
        AskPermissionsActivity list = openList(null);

        // the first denial only marks the permission as asked: the row still requests
        row(list, 0).performClick();
        answer(list, -1);
        // After the first denial, the accept-all button is still enabled.
        assertTrue(list.acceptAllButton.isEnabled());
        row(list, 0).performClick();
        // the second denial, with no rationale to show ("don't ask again"), blocks the row
        answer(list, -1);
        assertFalse(row(list, 0).isChecked());
        // Clears earlier starts, so the next assertion sees only what the blocked row's click
        // opened.
        shadowOf(list).clearNextStartedActivities();
        row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // "accept all" asks only for what can still be asked: Contacts
        list.acceptAllButton.performClick();
        // Camera is now blocked, so accept all requests exactly one permission.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, shadowOf(list).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void storageGrantOnLegacyStorageRerunsTheLicenceValidation() {
        TApplication application = (TApplication) app;
        // a device with legacy external storage: the start's list then holds the storage entry
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // The registry is emptied first, so setupPreferenceFilters rebuilds it with legacy storage
        // in effect and no entries are left from startup.
        PermissionRegistry.getEntries().clear();
        application.setupPreferenceFilters(PermissionRegistry.getEntries());
        final int[] validations = {0};
        // Counts the refresh calls; createProvider returns null.
        application.licenseStore = new AppConfig(application) {
            @Override
            protected void refresh() {
                validations[0]++;
            }

            @Override
            public LicenseProvider createProvider() {
                return null;
            }
        };
        PermissionManager.getInstance(0, app, null);
        // Opens the list directly, without going through the dialog.
        PermissionManager.openPermissionsActivity(app, null);
        AskPermissionsActivity list = Robolectric.buildActivity(AskPermissionsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // Row 2 is the storage entry that legacy storage adds.
        row(list, 2).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        answer(list, 0);
        // Granting storage runs exactly one licence refresh.
        assertEquals(1, validations[0]);
        // The checker is still expected to report no licence.
        assertFalse(application.licenseChecker.isLicensed());
    }
}
