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
import androidx.camera.core.impl.z0_2;
import androidx.lifecycle.x_2;

import util.ThemeUtils;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;

import app.barcode.ac_2;

import ie.b_2;
import ie.c_2;
import ie.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import k1.h_2;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import permission.PermissionConstants;
import permission.PermissionLock;
import permission.PermissionRequest;
import permission.PermissionGroups;
import permission.RationaleState;

import logging.Logger2;

import u2.k0_2;
import u2.n_2;
import u2.u_2;

/**
 * Window-only activity that walks the parcelled PermissionRequest list in order. For each request
 * it shows a rationale, a system request or a settings hint, then finishes.
 */
public class PermissionActivity extends AppCompatActivity implements c_2, d_2 {

    public static final Logger2 logger = PermissionConstants.logger;

    /**
     * Index into requests. The request code sent out is currentRequest + 1, so 0 is never used:
     * the third request uses code 3.
     */
    public int                  currentRequest = 0;
    public ArrayList            requests;
    public List<String> grantedPermissions;
    public List<String>  deniedPermissions;
    public boolean              precedingRationale = false;
    public boolean              rationaleDenied    = false;
    public boolean              allGranted         = false;
    public boolean              useResultProxy;

    public PermissionActivity() {
	this.grantedPermissions = new ArrayList<>();
	this.deniedPermissions  = new ArrayList<>();
    }

    public final void handlePermissionResult(List<String> deniedPermissions) {
	TextUtils.join(", ", deniedPermissions);
	logger.getClass();
	this.deniedPermissions = deniedPermissions;

	// When rationaleDenied is set and no rationale preceded this request, the request is skipped
	// without any dialog.
	if (rationaleDenied && !precedingRationale) {
	    nextRequest();
	    return;
	}
	PermissionRequest request = (PermissionRequest) requests.get(currentRequest);
	z0_2 p = z0_2.y(this);

	// The first denied permission for which p.z is false decides the outcome: enabled requests get
	// the settings hint, others are skipped.
	for (String permission : deniedPermissions) {
	    if (!p.z(permission)) {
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
	// Reset after every outcome so the next result is not treated as following a rationale.
	precedingRationale = false;
    }

    /**
     * The index moves first. The posted task then runs only after the current callback returns,
     * even with zero delay.
     */
    public final void nextRequest() {
	currentRequest++;
	new Handler().postDelayed(new x_2(10, this), 0L);
    }

    public final void showRequest(int current) {
	// Past the last request, the result is RESULT_OK only if the last request was fully granted.
	// allGranted is reset for every request started and is not reset here.
	if (requests == null || requests.size() <= current) {
	    logger.getClass();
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
		rationaleRequired |= h_2.k(this, permission);
	    }
	    // A rationale comes first only if h_2.k is false for every permission and the request is
	    // both shown and enabled.
	    if (!rationaleRequired && request.shown && request.enabled) {
		precedingRationale = request.enabled;
	    } else {
		precedingRationale = false;
	    }
	    // Per-request flags are cleared so values from an earlier request do not carry over.
	    rationaleDenied = false;
	    allGranted = false;

	    if (precedingRationale) {
		showRationale(request);
	    } else {
		int requestCode = currentRequest + 1;
		String[] permissions = request.permissions;
		z0_2 helper = z0_2.y(this);
		String message = getString(request.retries);
		// Messages containing %s get the app name formatted in; others are used unchanged.
		message = message.contains("%s") ? String.format(message, ((TApplication) getApplicationContext()).getAppName()) : message;
		String positive = helper.q().getString(R.string.commons_button_ok);
		String negative = helper.q().getString(R.string.commons_button_cancel);
		int theme = ThemeUtils.isDarkTheme(this) ? R.style.commons_style_permissions_rationale_dialog : R.style.commons_style_permissions_rationale_dialog_light;
		// Falls back to the platform OK/Cancel strings when the app strings are null.
		if (positive == null) {
		    positive = helper.q().getString(android.R.string.ok);
		}
		if (negative == null) {
		    negative = helper.q().getString(android.R.string.cancel);
		}
		// Callees receive copies, so request.permissions is never changed by them.
		String[] requested = permissions.clone();
		if (!ac_2.a(helper.q(), requested.clone())) {
		    String[] pending = requested.clone();
		    for (String permission : pending) {
			if (helper.z(permission)) {
			    helper.A(message, positive, negative, theme, requestCode, pending);
			    return;
			}
		    }
		    helper.g(pending, requestCode);
		    return;
		}
		// all permissions are already granted: report them as granted
		String[] granted = requested.clone();
		int[] grantResults = new int[granted.length];
		for (int i = 0; i < granted.length; i++) {
		    grantResults[i] = 0;
		}
		// The already-granted case is reported with the same request code a real request would
		// use.
		ac_2.b(requestCode, granted, grantResults, helper.L);
	    }
	}
    }

    public final void showDenialUndoHint(List<String> deniedPermissions) {
		String title = getString(R.string.commons_permissions_denialUndoHint_title);
		StringBuilder messageBuilder = new StringBuilder();
		TreeSet<String> permissionNames = new TreeSet<>();
		PackageManager packageManager = getApplicationContext().getPackageManager();
		for (String permission : deniedPermissions) {
			Map<String, String> groups = PermissionGroups.groupByPermission;
			CharSequence label = null;
			String groupName;
			// From API 29 the group comes from PermissionGroups.groupByPermission. Earlier
			// versions read PermissionInfo and skip the UNDEFINED placeholder group.
			if (Build.VERSION.SDK_INT >= 29) {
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
				// Example: "android.permission.CAMERA" becomes "CAMERA".
				label = permissionIdentifierParts[permissionIdentifierParts.length - 1];
			}
			permissionNames.add(label.toString());
		}

		// Example: {"Camera", "Storage"} becomes "• Camera\n• Storage\n\n" followed by the hint
		// text.
		boolean first = true;
		for (String permissionName : permissionNames) {
			if(first) {
				first = false;
			}else{
				messageBuilder.append("\n");
			}
			messageBuilder.append("• ").append(permissionName);
		}
		String message = messageBuilder.append("\n\n").append(getString(R.string.commons_permissions_denialUndoHint_message)).toString();
		String retry = getString(R.string.commons_button_settings);
		String negative = getString(R.string.commons_button_cancel);
		int theme = ThemeUtils.isDarkTheme(this) ? R.style.commons_style_permissions_denialUndoHint_dialog : R.style.commons_style_permissions_denialUndoHint_dialog_light;
		String rationale = TextUtils.isEmpty(message) ? getString(R.string.rationale_ask_again) : message;
		String dialogTitle = TextUtils.isEmpty(title) ? getString(R.string.title_settings_dialog) : title;
		String positiveButton = TextUtils.isEmpty(retry) ? getString(android.R.string.ok) : retry;
		String negativeButton = TextUtils.isEmpty(negative) ? getString(android.R.string.cancel) : negative;

		// Request code 16061 is the one onActivityResult waits for.
		b_2 settingsDialog = new b_2(this, theme, rationale, dialogTitle, positiveButton, negativeButton, 16061);
		Context context = settingsDialog.X;
		Intent intent = new Intent(context, AppSettingsDialogHolderActivity.class);
		intent.putExtra("extra_app_settings", settingsDialog);
		Object host = settingsDialog.W;
		int requestCode = settingsDialog.U;
		if (host instanceof Activity) {
			((Activity) host).startActivityForResult(intent, requestCode);
		} else if (host instanceof u_2) {
			((u_2) host).Z(requestCode, intent);
		}
    }
    
    public final void showRationale(PermissionRequest request) {
	logger.getClass();
	
	k0_2 x = L();
	if (!(x.C("RationaleDialogFragmentCompat") instanceof ie.h_2)) { // does not show if dialog is being shown
	    String message = getString(request.retries);
    	    message = message.contains("%s") ? String.format(message, ((TApplication)getApplicationContext()).getAppName()) : message;
	    n_2 dialog = ie.h_2.e0(
		    message,
		    getString(R.string.commons_button_ok),
		    getString(R.string.commons_button_cancel),
		    ThemeUtils.isDarkTheme(this) ? R.style.commons_style_permissions_rationale_dialog : R.style.commons_style_permissions_rationale_dialog_light,
		    currentRequest + 1,
		    request.permissions);
	    if (!x.L()) {
		dialog.d0(x, "RationaleDialogFragmentCompat");
	    }
	}
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	logger.getClass();
	switch (requestCode) {
	case 16061:
		// Leaving the settings hint with RESULT_CANCELED moves to the next request. Other result
		// codes leave the current request in place.
		if(resultCode == Activity.RESULT_CANCELED){
			logger.getClass();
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
	logger.getClass();
	// The activity's own window takes no touches. Dialogs are separate windows and still receive
	// input.
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	if (requests == null || requests.isEmpty()) {
	    finish();
	} else {
	    // On recreation the index and flags are restored and no request is issued again here.
	    if (savedInstanceState == null) {
		currentRequest = 0;
		showRequest(currentRequest);
	    } else {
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
	logger.getClass();
    }

    @Override
    public final void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
	logger.getClass();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	logger.getClass();
	
	// Lists are replaced before ac_2.b runs, so only entries added for this result count.
	grantedPermissions = new ArrayList<>();
	deniedPermissions = new ArrayList<>();

	ac_2.b(requestCode, permissions, grantResults, this);

	// Needs at least one grant and no denial, so empty results give false. Otherwise nothing
	// advances here.
	allGranted = !grantedPermissions.isEmpty() && deniedPermissions.isEmpty();
	if (allGranted) {
	    logger.getClass();

	    nextRequest();
	}
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);

	// Keys must match those read back in onCreate.
	outState.putInt("current_request", currentRequest);
	outState.putBoolean("preceding_rationale", precedingRationale);
	outState.putBoolean("rationale_denied", rationaleDenied);
	outState.putBoolean("all_granted", allGranted);
    }

}
