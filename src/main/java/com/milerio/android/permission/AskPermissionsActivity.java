/*
 * List screen that shows every registered permission with its request state and wires three
 * buttons to click listeners. onCreate sorts the PermissionRegistry entries and restores
 * canShowAgain for permissions that were already asked. It closes at once when nothing is missing,
 * unless preferences were asked for. onRequestPermissionsResult copies each system result into the
 * matching entry and records in shared preferences that the permission was asked. onResume
 * rechecks the missing permissions and enables the accept-all button while any entry can still be
 * requested.
 */
package com.milerio.android.permission;

import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import app.barcode.FileIo;
import app.device.TaskHolder;
import license.LicenseChecker;
import licensing.LicenseMonitor;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.TextRecognizerDelegate;

import permissions.AppPermission;
import permissions.PermissionActivityClickListener;
import permissions.PermissionComparator;
import permissions.PermissionListAdapter;
import permissions.PermissionManager;
import permissions.PermissionPrefs;
import permissions.PermissionRegistry;
import permissions.RetryClickListener;
import permissions.RequestState;
import permissions.PermissionEntry;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import androidx.core.app.ActivityCompat;

@Deprecated
public class AskPermissionsActivity extends ListActivity {

	public static final int DEFAULT_MODE = 0;

	public PermissionManager permissionManager;

	public Context context;

	public final PermissionPrefs configuration;
	public boolean showPreferences;

	public PermissionListAdapter adapter;
	public Button acceptAllButton;

	/**
	 * PermissionPrefs.instance must be set up before this activity is constructed, otherwise
	 * construction throws NullPointerException; every has_been_set_ flag is read through it.
	 */
	public AskPermissionsActivity() {
		super();
		PermissionPrefs instance = PermissionPrefs.instance;
		if (instance == null) {
			throw new NullPointerException("Internal Error: AskPermissionConfiguration instance must be created before use!");
		}
		configuration = instance;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setTitle(getResources().getString(R.string.commons_preferences_permissions_settings_activity_title, (String) TaskHolder.getInstance().target));
		super.onCreate(savedInstanceState);

		this.context = getApplicationContext();
		this.permissionManager = PermissionManager.getInstance(DEFAULT_MODE, this.context, null);
		// A START_PREFERENCES extra of true keeps the screen open even when no permission is
		// missing.
		this.showPreferences = getIntent().getBooleanExtra("START_PREFERENCES", false);
		List<PermissionEntry> permissions = PermissionRegistry.getEntries();
		if (permissions != null) {
			// Entries are ordered by PermissionComparator in DEFAULT_MODE before their rationale
			// flags are restored.
			Collections.sort(permissions, new PermissionComparator(DEFAULT_MODE, this));
		}
		for (PermissionEntry entry : permissions) {
			AppPermission permission = entry.permission;
			TextRecognizerDelegate preferences = this.configuration.prefs;
			// A stored has_been_set_<identifier> value of true maps to RequestState.SET. Only then
			// does the system rationale check decide canShowAgain, so entries never asked keep
			// their current value.
			String key = "has_been_set_" + permission.getIdentifier();
			if ((((SharedPreferences) preferences.holder).getBoolean(key, false) ? RequestState.SET : RequestState.PENDING) == RequestState.SET) {
				entry.canShowAgain = ActivityCompat.shouldShowRequestPermissionRationale(this, permission.getIdentifier());
			}
		}
		// When preferences were not requested and nothing is missing, the manager's activity class
		// is notified and the screen finishes without ever setting a layout.
		if (!this.showPreferences && PermissionRegistry.findMissingPermissions(this.context, true, null).isEmpty()) {
			PermissionManager.notifyFinished(this.permissionManager.activityClass);
			finish();
			return;
		}
		setContentView(R.layout.commons_ask_permission_window_list_activity);
		this.adapter = new PermissionListAdapter(this, this, PermissionRegistry.getEntries());
		Button doneButton = (Button) findViewById(R.id.commons_permissions_done_button);
		// The done button gets PermissionActivityClickListener mode 0 and accept-all gets mode 1;
		// the listener's code decides what each mode does.
		doneButton.setOnClickListener(new PermissionActivityClickListener(this, 0));
		Button settingsButton = (Button) findViewById(R.id.commons_permissions_settings_button);
		settingsButton.setOnClickListener(new RetryClickListener(0));
		this.acceptAllButton = (Button) findViewById(R.id.commons_permissions_accept_all_button);
		this.acceptAllButton.setOnClickListener(new PermissionActivityClickListener(this, 1));
		setListAdapter(this.adapter);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionEntry entry;
		AppPermission permission;
		// Only non-empty results with request code 999900 are handled; any other result leaves the
		// entries and the list unchanged.
		if (permissions.length > 0 && grantResults.length > 0 && requestCode == 999900) {
			for (int i = 0; i < permissions.length; i++) {
				String identifier = permissions[i];
				entry = null;
				permission = AppPermission.fromIdentifier(identifier);
				// The whole registry is scanned without breaking, so if two entries share a
				// permission the last one wins.
				for (PermissionEntry currentEntry : PermissionRegistry.getEntries()) {
					if (currentEntry.permission == permission) {
						entry = currentEntry;
					}
				}
				if (entry != null) {
					TextRecognizerDelegate preferences = this.configuration.prefs;
					String key = "has_been_set_" + permission.getIdentifier();
					boolean wasPermissionRequestedBefore;
					if ((((SharedPreferences) preferences.holder).getBoolean(key, false) ? RequestState.SET : RequestState.PENDING) == RequestState.SET) {
						wasPermissionRequestedBefore = true;
					} else {
						wasPermissionRequestedBefore = false;
					}
					boolean canShowAgain = false;
					AppPermission entryPermission = entry.permission;
					// The first result for a permission marks it as requested and treats it as
					// showable again. Later results take canShowAgain from the rationale check.
					if (wasPermissionRequestedBefore) {
						canShowAgain = ActivityCompat.shouldShowRequestPermissionRationale(this, entryPermission.getIdentifier());
					} else {
						this.configuration.prefs.putBoolean2("has_been_set_" + permission.getIdentifier(), true);
						canShowAgain = true;
					}
					entry.canShowAgain = canShowAgain;
					// grantResults[i] belongs to permissions[i], so both arrays are read with the
					// same index.
					entry.grantResult = grantResults[i];
					TApplication application = (TApplication) getApplication();
					if ((entryPermission.getIdentifier().equals("android.permission.WRITE_EXTERNAL_STORAGE") || entryPermission.getIdentifier().equals("android.permission.READ_EXTERNAL_STORAGE")) && FileIo.hasLegacyExternalStorage()) {
						// Licence validation runs only for storage results on legacy external
						// storage, and only when the checker reports unlicensed and either no
						// licence is active or the network may be used. Example: unlicensed,
						// licence active and no network means no validation.
						if (!application.licenseChecker.isLicensed() && (!application.isLicenseActive() || application.canUseNetwork())) {
							PermissionRegistry.log.info("-- Validation started due to a Storage Permission granted event (MOAS license file check!)");
							((TApplication) getApplication()).licenseStore.validate();
						}
					}
				}
			}
			// A single refresh after the loop shows every entry that changed.
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onResume() {
		// The licence checker's listener is pointed back at that checker before the permission
		// recheck.
		LicenseChecker licenseChecker = ((TApplication) getApplication()).licenseChecker;
		((LicenseMonitor) licenseChecker.listener).checker = licenseChecker;
		PermissionRegistry.findMissingPermissions(this.context, true, null);
		boolean isAcceptAllButtonActive = false;
		Iterator<PermissionEntry> it = PermissionRegistry.getEntries().iterator();
		while (it.hasNext()) {
			PermissionEntry next = it.next();
			// an entry that is neither granted nor permanently denied can still be requested
			if (!((next.grantResult == -1 && !next.canShowAgain) || next.grantResult == 0)) {
				// With PackageManager codes 0 for granted and -1 for denied, an entry at -1 with
				// canShowAgain true enables the button. An entry at 0, or at -1 with canShowAgain
				// false, is skipped. One requestable entry is enough, hence the break.
				isAcceptAllButtonActive = true;
				break;
			}
		}
		this.acceptAllButton.setEnabled(isAcceptAllButtonActive);
		this.adapter.notifyDataSetChanged();
		super.onResume();
	}
}
