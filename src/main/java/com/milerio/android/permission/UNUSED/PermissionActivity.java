/*
 * Deprecated activity that makes sure the required Bluetooth state, runtime permissions and GPS
 * are present, then finishes itself. onCreate loads the requirements from Intent extras or saved
 * state, and onResume runs checkRequirements. That check handles one missing requirement per pass,
 * in the order Bluetooth, then permissions, then GPS. The Bluetooth-enable result (request 1) and
 * the permission result (request 2) either run the check again or, on refusal, show a toast,
 * finish and open the home screen.
 */
package com.milerio.android.permission.UNUSED;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.p0_2;

import com.milerio.android.ixsator.full.R;

import java.util.ArrayList;
import java.util.List;

import location.EnableGpsClickListener;
import location.GpsDeclinedClickListener;

import requirements.PermissionRequirements;

@Deprecated
public class PermissionActivity extends Activity {

  /**
   * Intent extra keys that onCreate reads. Saved instance state uses the plain literals
   * "PERMISSIONS", "BLUETOOTH" and "GPS" instead, so the two key sets are not interchangeable.
   */
  public static final String PERMISSIONS_KEY = p0_2.n(PermissionActivity.class, "PERMISSIONS");
  public static final String BLUETOOTH_KEY = p0_2.n(PermissionActivity.class, "BLUETOOTH");
  public static final String GPS_KEY = p0_2.n(PermissionActivity.class, "GPS");

  public final PermissionRequirements state = new PermissionRequirements();
  public TextView dummyView;

  /**
   * Holds the GPS prompt so onResume can dismiss it once the provider turns on. It is set to null
   * when a check finds GPS missing but shows no dialog.
   */
  public AlertDialog gpsDialog = null;
  /**
   * While true, onResume skips checkRequirements so that returning from a system dialog does not
   * start a second request.
   */
  public boolean permissionRequestPending = false;
  /** Set when a result callback has already run checkRequirements before the next onResume. */
  private boolean skipNextResumeCheck = false;

  /**
   * Result handler for the Bluetooth-enable Intent. It is also called directly with
   * RESULT_CANCELED when the device has no adapter, which leads to the same toast, finish and
   * home-screen path.
   */
  public final void handleBluetoothResult(int bluetoothResultCode) {
    permissionRequestPending = false;
    if (bluetoothResultCode != Activity.RESULT_OK) {
      String bluetoothMessage = getString(R.string.commons_permission_msg_BluetoothNotActivated);
      Toast toast = Toast.makeText(this, bluetoothMessage, Toast.LENGTH_LONG);
      toast.show();
      finish();
      // TODO Are we sure that we can kill the application like this?
      Intent homeIntent = new Intent(Intent.ACTION_MAIN);
      homeIntent.addCategory(Intent.CATEGORY_HOME);
      homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(homeIntent);
    } else {
      // The check below already runs for this result, so the onResume that follows must not run it
      // again. onResume clears this flag afterwards.
      skipNextResumeCheck = true;
      checkRequirements();
    }
  }

  /**
   * Stops at the first category still missing. For example, with Bluetooth on and CAMERA not
   * granted, it requests CAMERA with code 2 and returns without finishing. After the grant, the
   * callback calls this again, no permission is missing, GPS is checked, and the activity
   * finishes.
   */
  public final void checkRequirements() {
    boolean needsBluetooth = false;
    boolean needsPermission = false;
    boolean needsGps = false;

    // Bluetooth setting
    if (state.bluetoothRequired) {
      BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      // A missing adapter counts as Bluetooth off, so the else branch below is taken and ends in
      // the refusal path.
      boolean isBluetoothOn = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
      if (!isBluetoothOn) {
        needsBluetooth = true;
      }
    }

    if (!needsBluetooth) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        ArrayList<String> permissions = state.permissions;
        List<String> missingPermissions = new ArrayList<>();

        // PERMISSIONS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          // Check permissions when supported (API LEVEL >= 23)
          for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
              missingPermissions.add(permission);
            }
          }
        }
        int size = missingPermissions.size();
        needsPermission = size > 0;
        if (needsPermission) {
          // Set permission request pending ...
          permissionRequestPending = true;
          // Request code 2 is the only code that onRequestPermissionsResult checks grant by grant.
          requestPermissions(missingPermissions.toArray(new String[size]), 2);
        }
      }
    } else {
      // Set permission request pending ...
      permissionRequestPending = true;

      // Check bluetooth setting and adapter
      BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      // Only one of these two branches can run. An existing but disabled adapter opens the system
      // enable prompt, and no adapter at all is handled as a cancel.
      boolean supportsBluetooth = bluetoothAdapter != null;
      if (supportsBluetooth && !bluetoothAdapter.isEnabled()) {
        Intent startBluetoothSettings = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(startBluetoothSettings, 1);
      }
      if (!supportsBluetooth) {
        handleBluetoothResult(Activity.RESULT_CANCELED);
      }
    }

    // GPS is checked only after Bluetooth and permissions are both satisfied in this same pass.
    if (!needsBluetooth && !needsPermission) {
      // GPS setting
      if (state.gpsRequired) {
        LocationManager locationManager =
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE));

        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        needsGps = !gpsEnabled;
        if (needsGps) {
          String messageGPSMustBeActivated =
              getString(R.string.commons_permission_msg_confirm_activate_gps);
          String messageGPSNotActivated = getString(R.string.commons_permission_msg_GpsNotActivated);
          AlertDialog dialog = null;
          if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE))
              .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Ask the user to activate GPS
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
                .setMessage(
                    messageGPSMustBeActivated == null
                        ? getString(R.string.commons_message_device_util_confirm_enable_gps)
                        : messageGPSMustBeActivated)
                .setPositiveButton(android.R.string.ok, new EnableGpsClickListener(this))
                .setNegativeButton(
                    android.R.string.cancel,
                    new GpsDeclinedClickListener(this, messageGPSNotActivated));
            dialog = builder.create();
            dialog.show();
          }
          // The GPS branch does not finish the activity. It ends when a later onResume finds GPS
          // enabled and the check reaches finish.
          gpsDialog = dialog;
        }
      }
    }
    // If there was no need to start any Intent we can continue and close this Activity
    if (!needsBluetooth && !needsPermission && !needsGps) {
      // This is reached only when nothing had to be requested or shown during this pass.
      this.finish();
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 matches the startActivityForResult call in checkRequirements. Any other code
    // goes to the superclass.
    switch (requestCode) {
      case 1: // Intent used to activate Bluetooth
        handleBluetoothResult(resultCode);
        break;
      default:
        // Not relevant for this Activity
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.commons_permission);

    // Get permissions from Intent or from savedInstanceState
    if (savedInstanceState != null) {
      // Restore ...
      state.permissions.clear();
      // Restoring from the bundle replaces the extras, so the values survive recreation even if
      // the Intent changed.
      ArrayList<String> permissions = savedInstanceState.getStringArrayList("PERMISSIONS");
      if (permissions != null) {
        state.permissions.addAll(permissions);
      }
      state.bluetoothRequired = savedInstanceState.getBoolean("BLUETOOTH");
      state.gpsRequired = savedInstanceState.getBoolean("GPS");
    } else {
      // Load from Intent ...
      Intent intent = getIntent();
      state.permissions.clear();
      ArrayList<String> permissions = intent.getStringArrayListExtra(PERMISSIONS_KEY);
      if (permissions != null) {
        state.permissions.addAll(permissions);
      }
      state.bluetoothRequired = intent.getBooleanExtra(BLUETOOTH_KEY, false);
      state.gpsRequired = intent.getBooleanExtra(GPS_KEY, false);
    }
    dummyView = findViewById(R.id.permission_tvDummy);
  }

  @Override
  public final void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    boolean grantedPermissions = false;
    // Empty arrays, such as when a request is interrupted, leave the grant flag false and lead to
    // the denial path. A non-empty result with a request code other than 2 stays true.
    if (permissions.length > 0 && grantResults.length > 0) {
      grantedPermissions = true;
      switch (requestCode) {
        case 2:
          for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
              grantedPermissions = false;
              break;
            }
          }
          break;
        default:
          // Not relevant for this Activity
      }
    }
    // Reset permissionRequestPending
    permissionRequestPending = false;
    // A single denied permission is enough to send the user out through the toast and home-screen
    // path.
    if (grantedPermissions) {
      // All permissions have been granted - continue ...
      skipNextResumeCheck = true;
      checkRequirements();
    } else {
      String deniedPermissionPrompt =
          getString(R.string.commons_permission_msg_PermissionsNotAccepted);
      Toast toast = Toast.makeText(this, deniedPermissionPrompt, Toast.LENGTH_LONG);
      toast.show();
      finish();
      // Are we sure that we can kill the application like this?
      Intent homeIntent = new Intent(Intent.ACTION_MAIN);
      homeIntent.addCategory(Intent.CATEGORY_HOME);
      homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(homeIntent);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    // GPS Fix
    if (gpsDialog != null) {
      LocationManager locationManager =
          ((LocationManager) getSystemService(Context.LOCATION_SERVICE));

      // GPS turned on, for example after the user comes back from the settings screen. The dismiss
      // is posted to the view's queue rather than called directly.
      if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        // OK
        dummyView.post(() -> gpsDialog.dismiss());
      }
    }
    // Continue only when no pending Intent request
    if (!permissionRequestPending && !skipNextResumeCheck) {
      // This runs on every resume with no request pending, including a return while the GPS dialog
      // is open, so enabling GPS lets the activity finish.
      checkRequirements();
    }
    // The flag covers only the first resume after a callback.
    skipNextResumeCheck = false;
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // This matches the literal keys that onCreate reads when it restores state.
    outState.putStringArrayList("PERMISSIONS", state.permissions);
    outState.putBoolean("BLUETOOTH", state.bluetoothRequired);
    outState.putBoolean("GPS", state.gpsRequired);
  }
}
