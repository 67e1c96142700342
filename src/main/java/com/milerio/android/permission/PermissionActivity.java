/*
 * Holds an activity open until the caller's requirements are met: Bluetooth switched on, a list of
 * runtime permissions granted, and the GPS provider enabled, each only if requested. The
 * requirements come from launch extras or saved state and live in one PermissionState.
 * checkRequirements tests them in that order and stops at the first unmet step to open a system
 * prompt or a dialog. Bluetooth and permission prompts report back through onActivityResult and
 * onRequestPermissionsResult, which run the check again. The requestingPermissions flag stops
 * onResume from starting a second check while a prompt is pending, and the activity finishes once
 * every requested item holds.
 */
package com.milerio.android.permission;

import permissions.PermissionState;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.milerio.android.ixsator.full.R;

import dialogs.DialogCancelListener;

import java.util.ArrayList;
import java.util.List;

import app.barcode.IntentUtils;

import gps.GpsRetryRunnable;

import settings.GpsSettingsListener;

public class PermissionActivity extends Activity {

    /**
     * onActivityResult handles only the Bluetooth code; the permission code is checked in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_BLUETOOTH = 1;
    private static final int REQUEST_CODE_PERMISSION = 2;

    /**
     * Callers set these keys as launch extras, and onCreate reads them only when no saved state
     * exists. Saved state uses the plain keys "PERMISSIONS", "BLUETOOTH" and "GPS" instead.
     */
    public static final String permissionsExtra = IntentUtils.qualifiedName(PermissionActivity.class, "PERMISSIONS");
    public static final String bluetoothExtra = IntentUtils.qualifiedName(PermissionActivity.class, "BLUETOOTH");
    public static final String gpsExtra = IntentUtils.qualifiedName(PermissionActivity.class, "GPS");

    /**
     * Used only to post GpsRetryRunnable onto the UI queue from onResume.
     */
    public TextView dummyView;

    /**
     * Written in onCreate and saved in onSaveInstanceState, so the requirements survive the
     * activity being recreated.
     */
    public final PermissionState state = new PermissionState();

    /**
     * True while a Bluetooth or permission prompt is pending; onResume skips checkRequirements
     * while it is set.
     */
    public boolean requestingPermissions = false;

    /**
     * The last GPS prompt built by checkRequirements; while it is non-null, onResume checks the
     * provider again.
     */
    public AlertDialog gpsDialog = null;

    /**
     * The flag is cleared first so a later onResume may check again.
     */
    public final void onBluetoothActivationResult(final int resultCode) {
        this.requestingPermissions = false;

        if (resultCode != Activity.RESULT_OK) {
            Toast.makeText(this, this.getString(R.string.permission_msg_BluetoothNotActivated),
                    Toast.LENGTH_LONG).show();
            this.finish();
            // After finishing, the user is taken to the home screen rather than back to the
            // caller.
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
        } else {
            // Bluetooth is now on, so this pass moves on to permissions.
            this.checkRequirements();
        }
    }

    /**
     * finish becomes true only when no permission is missing, and the GPS step can set it back to
     * false. An unmet step leaves the activity open for its prompt's callback.
     */
    public final void checkRequirements() {
        boolean finish = false;
        int missing = 0;

        // Bluetooth

        boolean wait = false;
        // Example: Bluetooth is required and the adapter is off, so wait is true and the
        // permission and GPS steps are skipped on this pass.
        if (this.state.bluetooth) {
            final BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            wait = defaultAdapter == null || !defaultAdapter.isEnabled();
        }
        if (!wait) {
            // Dangerous Permissions

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final List<String> missingPermissions = new ArrayList<>();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    for (final String permission : this.state.permissions)
                        if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                            missingPermissions.add(permission);
                }

                // Example: three permissions are required and one is granted, so missing is 2.
                // Both are requested in one call, and the GPS step is skipped because missing is
                // not 0.
                missing = missingPermissions.size();
                if (missing > 0) {
                    this.requestingPermissions = true;

                    final String[] array = missingPermissions.toArray(new String[missing]);
                    this.requestPermissions(array, PermissionActivity.REQUEST_CODE_PERMISSION);
                } else {
                    finish = true;
                }
            } else {
                finish = true;
            }
        } else {
            // Set before the prompt opens so that the onResume which follows it doesn't start a
            // second check.
            this.requestingPermissions = true;

            // Bluetooth Activation

            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            final boolean available = bluetoothAdapter != null;
            if (available && !bluetoothAdapter.isEnabled()) {
                final Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                this.startActivityForResult(bluetoothIntent, PermissionActivity.REQUEST_CODE_BLUETOOTH);
            }

            // A device without an adapter is treated as a refusal, so the activity closes through
            // the refusal path.
            if (!available)
                this.onBluetoothActivationResult(Activity.RESULT_CANCELED);
        }


        // GPS

        if (missing == 0 && !wait) {
            if (this.state.gps) {

                boolean enabled = ((LocationManager) this.getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);

                if (!enabled) {
                    // A prompt still open from an earlier check is not shown a second time.
                    if (this.gpsDialog != null && this.gpsDialog.isShowing())
                        return;

                    final String requestMessage = getString(R.string.permission_msg_confirm_activate_gps);
                    final String errorMessage = getString(R.string.permission_msg_GpsNotActivated);

                    AlertDialog alertDialog = null;

                    if (!((LocationManager) this.getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        final AlertDialog.Builder gpsAlert = new AlertDialog.Builder(this);
                        gpsAlert
                                .setMessage(requestMessage != null ? requestMessage
                                        : this.getString(R.string.commons_message_device_util_confirm_enable_gps))
                                .setPositiveButton(android.R.string.ok, new GpsSettingsListener(this))
                                .setNegativeButton(android.R.string.cancel, new DialogCancelListener(true, this, errorMessage));

                        alertDialog = gpsAlert.create();
                        alertDialog.show();
                    }

                    // Stores the dialog, or null if none was built, so onResume knows to check the
                    // provider on return.
                    this.gpsDialog = alertDialog;

                    // Stay open while GPS is not activated
                    finish = false;
                }
            }
        }

        // Reached with true only when every requested item is met.
        if (finish) {
            this.finish();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Other request codes go to the superclass.
        if (requestCode == PermissionActivity.REQUEST_CODE_BLUETOOTH) {
            this.onBluetoothActivationResult(resultCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.commons_permission);

        // After recreation, saved state takes priority over the launch extras. The list is cleared
        // first so entries are not added twice.
        if (savedInstanceState != null) {
            this.state.permissions.clear();
            final ArrayList<String> permissions = savedInstanceState.getStringArrayList("PERMISSIONS");
            if (permissions != null)
                this.state.permissions.addAll(permissions);
            this.state.bluetooth = savedInstanceState.getBoolean("BLUETOOTH");
            this.state.gps = savedInstanceState.getBoolean("GPS");
        } else {
            final Intent intent = this.getIntent();
            this.state.permissions.clear();
            final ArrayList<String> permissions = intent.getStringArrayListExtra(permissionsExtra);
            if (permissions != null)
                this.state.permissions.addAll(permissions);
            this.state.bluetooth = intent.getBooleanExtra(bluetoothExtra, false);
            this.state.gps = intent.getBooleanExtra(gpsExtra, false);
        }

        this.dummyView = (TextView) this.findViewById(R.id.permission_tvDummy);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onRequestPermissionsResult(int, java.lang.String[], int[])
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Empty arrays, as delivered when a request is interrupted, count as a refusal. For
        // another request code the results are not checked, so non-empty arrays count as granted.
        boolean granted = (permissions.length > 0) && (grantResults.length > 0);
        if (granted && (requestCode == PermissionActivity.REQUEST_CODE_PERMISSION)) {
            for (final int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }

        // Cleared before checkRequirements, which may set it again for the next prompt.
        this.requestingPermissions = false;

        // The permissions are now held, so the check moves on to GPS.
        if (granted)
            this.checkRequirements();
        else {
            Toast.makeText(this, this.getString(R.string.permission_msg_PermissionsNotAccepted),
                    Toast.LENGTH_LONG).show();
            this.finish();
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // A prompt was shown earlier. If GPS is now on, for example after returning from the
        // settings screen, the retry is posted to run after resume completes.
        if (this.gpsDialog != null) {
            boolean  enabled = ((LocationManager) this.getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (enabled) {
                this.dummyView.post(new GpsRetryRunnable(this));

            }
        }

        // onCreate never calls checkRequirements, so the first check also happens here.
        if (!this.requestingPermissions)
            this.checkRequirements();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys match the ones onCreate reads back.
        outState.putStringArrayList("PERMISSIONS", (ArrayList<String>) this.state.permissions);
        outState.putBoolean("BLUETOOTH", this.state.bluetooth);
        outState.putBoolean("GPS", this.state.gps);
    }
}
