/*
 * Untouchable activity that works through a list of PermissionRequest objects from its intent one
 * at a time, using EasyPermissions to ask, show rationales and open an app settings hint.
 * showRequest either shows a leading rationale or asks for the permissions. Results arrive through
 * onRequestPermissionsResult and the EasyPermissions callbacks, and handlePermissionResult chooses
 * between a rationale, the settings hint and the next request. nextRequest advances currentRequest
 * and posts showRequest. Once the list is exhausted the activity finishes, setting a result from
 * allGranted unless a result proxy is used. The index and three flags survive recreation through
 * the saved state.
 */
package com.milerio.android.permission2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import util.ThemeUtils;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.RationaleDialogFragmentCompat;
import pub.devrel.easypermissions.helper.PermissionHelper;

import permission.PermissionConstants;
import permission.PermissionLock;
import permission.PermissionRequest;
import permission.PermissionGroups;
import permission.RationaleState;

import logging.Logger2;

public class PermissionActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    public static final Logger2 logger = PermissionConstants.logger;

    /**
     * Index into requests. The request code used for a request is this index plus one.
     */
    public int                  currentRequest = 0;
    /**
     * PermissionRequest parcelables taken from EXTRA_REQUESTS; if it is null or empty, onCreate
     * finishes at once.
     */
    public ArrayList            requests;
    public List<String> grantedPermissions;
    public List<String>  deniedPermissions;
    /**
     * True while a rationale is shown before any system request. handlePermissionResult uses it to
     * tell a refused leading rationale from one refused later.
     */
    public boolean              precedingRationale = false;
    public boolean              rationaleDenied    = false;
    public boolean              allGranted         = false;
    /**
     * Read from EXTRA_USE_RESULT_PROXY. When true, finishing sets no activity result.
     */
    public boolean              useResultProxy;

    public PermissionActivity() {
	this.grantedPermissions = new ArrayList<>();
	this.deniedPermissions  = new ArrayList<>();
    }

    /**
     * Receives the denied permissions of the current request. A refused rationale that was not a
     * leading one skips straight to the next request. Otherwise, a denied permission whose
     * rationale check is false sends enabled requests to the settings hint. If there is none, the
     * request's state picks a rationale, the hint or the next request. Every path except the first
     * clears precedingRationale.
     */
    public final void handlePermissionResult(List<String> deniedPermissions) {
	this.deniedPermissions = deniedPermissions;

	if (rationaleDenied && !precedingRationale) {
	    nextRequest();
	    return;
	}
	PermissionRequest request = (PermissionRequest) requests.get(currentRequest);
	PermissionHelper<? extends Activity> p = PermissionHelper.newInstance(this);

	// The first denied permission without a rationale to show decides the outcome: enabled requests get
	// the settings hint, others are skipped.
	for (String permission : deniedPermissions) {
	    if (!p.shouldShowRequestPermissionRationale(permission)) {
		if(request.enabled) {
		    showDenialUndoHint(this.deniedPermissions);
		}else{
		    nextRequest();
		}
		precedingRationale = false;
		return;
	    }
	}
	if (request.state == RationaleState.RATIONALE) {
	    showRationale(request);
	} else if (request.state == RationaleState.DENIAL_UNDO_HINT) {
		showDenialUndoHint(this.deniedPermissions);
	} else {
	    nextRequest();
	}
	precedingRationale = false;
    }

    public final void nextRequest() {
	currentRequest++;
	// A zero delay still defers showRequest until the current callback returns. The lambda reads
	// currentRequest when it runs.
	new Handler().postDelayed(() -> showRequest(currentRequest), 0L);
    }

    public final void showRequest(int current) {
	// Past the last request: with a result proxy no activity result is set; otherwise RESULT_OK is
	// set only if the last request ended with allGranted.
	if (requests == null || requests.size() <= current) {
	    if (useResultProxy) {
		   synchronized (PermissionLock.class) {
		   }
	    } else {
		setResult(allGranted ? RESULT_OK : RESULT_CANCELED);
	    }
	    finish();
	} else {
	    PermissionRequest request = (PermissionRequest) requests.get(current);
	    boolean rationaleRequired = false;
	    for (String permission : request.permissions) {
		// rationaleRequired becomes true if the system would show a rationale for any one of the
		// request's permissions.
		rationaleRequired |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
	    }
	    // A rationale comes first only if the system rationale check is false for every permission and the request is
	    // both shown and enabled.
	    if (!rationaleRequired && request.shown && request.enabled) {
		precedingRationale = request.enabled;
	    } else {
		precedingRationale = false;
	    }
	    // Both flags are reset so that the previous request's outcome does not carry into this
	    // one.
	    rationaleDenied = false;
	    allGranted = false;

	    if (precedingRationale) {
		showRationale(request);
	    } else {
		// Request codes start at 1, so the request at index 0 uses code 1. The code is built from
		// the field, not from the parameter.
		int requestCode = currentRequest + 1;
		String[] permissions = request.permissions;
		PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(this);
		String message = getString(request.retries);
		// A %s in the retries string is replaced by the app name; a string without it is used as
		// is.
		message = message.contains("%s") ? String.format(message, ((TApplication) getApplicationContext()).getAppName()) : message;
		String positive = helper.getContext().getString(R.string.commons_button_ok);
		String negative = helper.getContext().getString(R.string.commons_button_cancel);
		int theme = ThemeUtils.isDarkTheme(this) ? R.style.commons_style_permissions_rationale_dialog : R.style.commons_style_permissions_rationale_dialog_light;
		if (positive == null) {
		    positive = helper.getContext().getString(android.R.string.ok);
		}
		if (negative == null) {
		    negative = helper.getContext().getString(android.R.string.cancel);
		}
		String[] requested = permissions.clone();
		// If any permission is missing, EasyPermissions shows its rationale dialog when some
		// permission has one to show, and otherwise asks the system directly. Either way the
		// method returns and waits for the result callbacks.
		if (!EasyPermissions.hasPermissions(helper.getContext(), requested.clone())) {
		    String[] pending = requested.clone();
		    for (String permission : pending) {
			if (helper.shouldShowRequestPermissionRationale(permission)) {
			    helper.showRequestPermissionRationale(message, positive, negative, theme, requestCode, pending);
			    return;
			}
		    }
		    helper.directRequestPermissions(requestCode, pending);
		    return;
		}
		// all permissions are already granted: report them as granted
		String[] granted = requested.clone();
		int[] grantResults = new int[granted.length];
		for (int i = 0; i < granted.length; i++) {
		    grantResults[i] = PackageManager.PERMISSION_GRANTED;
		}
		// Dispatching the all-granted results calls onPermissionsGranted at once. The flow then
		// moves on without a system dialog, and an empty permission array leaves allGranted false.
		EasyPermissions.onRequestPermissionsResult(requestCode, granted, grantResults, helper.getHost());
		allGranted = granted.length > 0;
		nextRequest();
	    }
	}
    }

    /**
     * Builds a sorted, bulleted list of group labels for the denied permissions and shows the
     * EasyPermissions app settings dialog with request code 16061, which onActivityResult checks.
     */
    public final void showDenialUndoHint(List<String> deniedPermissions) {
		String title = getString(R.string.commons_permissions_denialUndoHint_title);
		StringBuilder messageBuilder = new StringBuilder();
		TreeSet<String> permissionNames = new TreeSet<>();
		PackageManager packageManager = getApplicationContext().getPackageManager();
		for (String permission : deniedPermissions) {
			Map<String, String> groups = PermissionGroups.groupByPermission;
			CharSequence label = null;
			String groupName;
			// From Android Q the group is looked up in PermissionGroups.groupByPermission. Earlier
			// versions read it from PermissionInfo, where UNDEFINED counts as no group.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				if (groups != null) {
					groupName = groups.get(permission);
				} else {
					groupName = null;
				}
			} else {
				try {
					PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, 0);
					String group = permissionInfo.group;
					if (group != null && !group.equals("android.permission-group.UNDEFINED")) {
						groupName = permissionInfo.group;
					} else {
						groupName = null;
					}
				} catch (PackageManager.NameNotFoundException e) {
					groupName = null;
				}
			}
			if (groupName != null) {
				try {
					label = packageManager.getPermissionGroupInfo(groupName, 0).loadLabel(packageManager);
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
			if (label == null) {
				// fall back to the last part of the permission name
				String[] permissionIdentifierParts = permission.split("\\.");
				label = permissionIdentifierParts[permissionIdentifierParts.length - 1];
			}
			// Example: android.permission.CAMERA with no group label falls back to CAMERA. The
			// TreeSet collapses duplicate labels and orders them alphabetically.
			permissionNames.add(label.toString());
		}

		boolean first = true;
		for (String permissionName : permissionNames) {
			if(first) {
				first = false;
			}else{
				messageBuilder.append("\n");
			}
			messageBuilder.append("• ").append(permissionName);
		}
		// Example: the labels Camera and Location give "• Camera\n• Location\n\n" followed by the
		// hint text.
		String message = messageBuilder.append("\n\n").append(getString(R.string.commons_permissions_denialUndoHint_message)).toString();
		String retry = getString(R.string.commons_button_settings);
		String negative = getString(R.string.commons_button_cancel);
		int theme = ThemeUtils.isDarkTheme(this) ? R.style.commons_style_permissions_denialUndoHint_dialog : R.style.commons_style_permissions_denialUndoHint_dialog_light;
		// The message always contains at least the two newlines, so only the title and the button
		// texts can fall back when their resource strings are empty.
		String rationale = TextUtils.isEmpty(message) ? getString(R.string.rationale_ask_again) : message;
		String dialogTitle = TextUtils.isEmpty(title) ? getString(R.string.title_settings_dialog) : title;
		String positiveButton = TextUtils.isEmpty(retry) ? getString(android.R.string.ok) : retry;
		String negativeButton = TextUtils.isEmpty(negative) ? getString(android.R.string.cancel) : negative;

		AppSettingsDialog settingsDialog = new AppSettingsDialog.Builder(this).setThemeResId(theme).setRationale(rationale)
			.setTitle(dialogTitle).setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(16061).build();
		settingsDialog.show();
    }
    
    public final void showRationale(PermissionRequest request) {
	FragmentManager fragmentManager = getSupportFragmentManager();
	if (!(fragmentManager.findFragmentByTag("RationaleDialogFragmentCompat") instanceof RationaleDialogFragmentCompat)) { // does not show if dialog is being shown
	    String message = getString(request.retries);
    	    message = message.contains("%s") ? String.format(message, ((TApplication)getApplicationContext()).getAppName()) : message;
	    DialogFragment dialog = RationaleDialogFragmentCompat.newInstance(
		    message,
		    getString(R.string.commons_button_ok),
		    getString(R.string.commons_button_cancel),
		    ThemeUtils.isDarkTheme(this) ? R.style.commons_style_permissions_rationale_dialog : R.style.commons_style_permissions_rationale_dialog_light,
		    currentRequest + 1,
		    request.permissions);
	    // Showing a fragment after the state is saved would throw, so the dialog is skipped then,
	    // and nothing here moves to the next request.
	    if (!fragmentManager.isStateSaved()) {
		dialog.show(fragmentManager, "RationaleDialogFragmentCompat");
	    }
	}
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	switch (requestCode) {
	case 16061:
		// Closing the settings dialog with RESULT_CANCELED moves on; any other result leaves the
		// current request where it is.
		if(resultCode == Activity.RESULT_CANCELED){
			nextRequest();
		}
		break;
	default:
	    break;
	}
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

	final Intent intent = getIntent();
	if (intent != null) {
	    requests = intent.getParcelableArrayListExtra("EXTRA_REQUESTS");
	    useResultProxy = intent.getBooleanExtra("EXTRA_USE_RESULT_PROXY", false);
	}

	super.onCreate(savedInstanceState);
	// FLAG_NOT_TOUCHABLE passes touches through this activity's window; the dialogs it shows use
	// their own windows.
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	if (requests == null || requests.isEmpty()) {
	    finish();
	} else {
	    if (savedInstanceState == null) {
		currentRequest = 0;
		showRequest(currentRequest);
	    } else {
		// On recreation the saved index and flags are restored, and showRequest is not called
		// again here.
		currentRequest = savedInstanceState.getInt("current_request", 0);
		precedingRationale = savedInstanceState.getBoolean("preceding_rationale", false);
		rationaleDenied = savedInstanceState.getBoolean("rationale_denied", false);
		allGranted = savedInstanceState.getBoolean("all_granted", false);
	    }
	}
    }

    @Override
    public final void onDestroy() {
	super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	// Lists are replaced before the results are dispatched, so only entries added for this result count.
	grantedPermissions = new ArrayList<>();
	deniedPermissions = new ArrayList<>();

	EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

	// Example: CAMERA granted and nothing denied sets allGranted and moves to the next request.
	// After any denial, onPermissionsDenied has already run handlePermissionResult, and allGranted
	// stays false.
	allGranted = !grantedPermissions.isEmpty() && deniedPermissions.isEmpty();
	if (allGranted) {
	    nextRequest();
	}
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);

	outState.putInt("current_request", currentRequest);
	outState.putBoolean("preceding_rationale", precedingRationale);
	outState.putBoolean("rationale_denied", rationaleDenied);
	outState.putBoolean("all_granted", allGranted);
    }

    /**
     * EasyPermissions callback with the granted part of a result; onRequestPermissionsResult reads
     * the list afterwards.
     */
    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
	grantedPermissions.addAll(perms);
    }

    /** EasyPermissions callback with the denied part of a result, or after a refused rationale. */
    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
	handlePermissionResult(perms);
    }

    @Override
    public final void onRationaleAccepted(int requestCode) {
    }

    /** A refused rationale is followed by onPermissionsDenied, which then skips the request. */
    @Override
    public final void onRationaleDenied(int requestCode) {
	// This only marks the refusal; the onPermissionsDenied call that follows decides what happens
	// next.
	rationaleDenied = true;
    }

}
