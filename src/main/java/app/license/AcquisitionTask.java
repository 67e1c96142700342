/*
 * Runs the MOAS license acquisition off the UI thread and reports the outcome on it.
 * doInBackground reloads the shared LicenseManager and tries sources in order: a purchase or
 * activation from the manager, then the synced license file, then an online request with the
 * activation key. It persists what it found through MoasLicense.saveLicenseData and revalidates
 * through the owner. It writes state, status, licenseSource and activationKey back into the owner.
 * onPostExecute turns the returned status into a toast and records it in the LicenseManager.
 */
package app.license;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.milerio.android.ixsator.full.R;
import com.milerio.license.moas.MOASException;

import java.io.File;

import app.license2.LicenseManager;
import app.license2.LicenseType;
import app.license2.MoasLicenseValidator;
import app.cache.sync.SyncedCacheFile;
import logging.Logger2;
import app.provider.LicenseCallback;
import app.result.ResultCode;

/**
 * Async task for the MOAS license acquisition.<br>
 * It looks for an available license, requests one with the activation key if
 * needed, stores the result and notifies the listener.
 */
public final class AcquisitionTask extends AsyncTask<Void, Void, Long> {

	//
	// MEMBERS
	//

	public final MoasLicense owner;

	/**
	 * Set by MoasLicense.validate before execute; a non-null value there marks the task as busy,
	 * so it is cleared at the end of doInBackground.
	 */
	public LicenseCallback callback;

	//
	// INSTANCE
	//

	public AcquisitionTask(MoasLicense owner) {
		this.owner = owner;
	}

	//
	// AsyncTask<Void,Void,Long> IMPLEMENTATION
	//

	@Override
	public final Long doInBackground(Void... params) {
		Logger2 log = MoasLicense.log;

		try {
			// Look for the available licenses
			log.getClass();
			LicenseManager manager = owner.licenseManager;
			// Reloads the manager state so that hasLicense and hasActivation below reflect current
			// storage.
			manager.loadState();
			SyncedCacheFile file = owner.licenseFile;
			String key = owner.activationKey;
			MoasLicenseValidator validator = owner.data;
			String newLicenseKey = null;
			String newLicensee = null;
			String newSystemId = null;
			// The manager is consulted only when no activation key is stored; with a key from
			// ActivationConfig the state becomes 84, the same value MoasLicense gives when the
			// manager has an activation.
			if (key == null) {
				if (manager.hasLicense()) {
					newLicenseKey = validator.applyPurchaseInfo(manager);
					if (newLicenseKey != null) {
						newLicensee = validator.licensee;
						newSystemId = validator.systemId;
						owner.state = validator.status;
						// An empty or null licensee selects LicenseConfig_SingleDevices, and any
						// other licensee selects LicenseConfig_AllDevices.
						owner.licenseSource = TextUtils.isEmpty(newLicensee) ? ActivationSource.LicenseConfig_SingleDevices
								: ActivationSource.LicenseConfig_AllDevices;
					} else if (manager.hasActivation()) {
						com.android.billingclient.api.a_2 purchase = (com.android.billingclient.api.a_2) manager.licenseState.primary;
						owner.activationKey = purchase == null ? null : purchase.a;
						owner.state = validator.status;
						owner.licenseSource = ActivationSource.ActivationConfig;
					}
				}
			} else if (owner.licenseSource == ActivationSource.ActivationConfig) {
				owner.state = 84;
				manager.licenseType = LicenseType.Activation;
			}
			// The license file is read only if no key came from the manager. It is synced and its
			// cache copy deleted before restoreState reads it.
			if (newLicenseKey == null && file.isAvailable()) {
				file.resolveCacheFile();
				file.markSynced();
				file.deleteCacheFile();
				File sourceF = file.sourceFile;
				if (sourceF != null) {
					sourceF.getAbsolutePath();
				}
				if (log.isDebugEnabled()) {
					validator.toString();
				}
				newLicenseKey = validator.restoreState(file);
				newLicensee = validator.licensee;
				newSystemId = validator.systemId;
				owner.state = validator.status;
				owner.licenseSource = ActivationSource.LicenseFile;
			}
			// When no source produced a license key and the state is not 84, the state falls back
			// to 77 in both owner and validator, and the source becomes ActivationManual.
			if (newLicenseKey == null && owner.state != 84) {
				owner.state = 77;
				validator.status = 77;
				owner.licenseSource = ActivationSource.ActivationManual;
			}

			// Available activation key is not yet verified ... do it
			if (owner.activationKey != null && newLicenseKey == null && owner.activationUrl != null) {
				String deviceInfo = "dev{" + android.os.Build.VERSION.RELEASE + ","
						+ android.os.Build.MODEL + "}";
				String appInfo = "appl{" + owner.appVersion + ",0,2}";
				if (log.isDebugEnabled()) {
					validator.toString();
				}
				// A missing INTERNET permission is raised as MOASException, so the catch below
				// reports it like a server failure.
				if (validator.application.getHost().context.checkCallingOrSelfPermission(
						"android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
					throw new MOASException("Internal Error: No internet permissions!");
				}
				newLicenseKey = validator.requestLicense(owner.activationUrl, owner.activationKey, deviceInfo,
						appInfo);
				newSystemId = validator.systemId;
			}

			// Persist the activation key, the license key, the licensee and the license source
			if (!MoasLicense.saveLicenseData(owner, owner.activationKey, newLicenseKey, newLicensee, newSystemId,
					owner.licenseSource)) {
				// A failed commit sets status -1; on success owner.validate rechecks the stored
				// data, and a false result is reported as failure.
				owner.status = -1L;
				callback.onFailure(owner, "Error while saving the license data", null);
			} else if (!owner.validate(callback)) {
				// Restart the validation with the stored data
				callback.onFailure(owner, "No valid activation/license key", null);
			}
		} catch (MOASException e) {
			// Set the status and notify the listener
			owner.status = e.details != null ? -2L : -1L;
			callback.onFailure(owner, e.getErrorMessage(), e);
			e.getErrorMessage();
			log.getClass();
		} catch (Throwable t) {
			// Set the status and notify the listener
			owner.status = -1L;
			callback.onFailure(owner, "MOAS activation key failed", t);
			t.getLocalizedMessage();
			log.getClass();
		}
		// Release the listener ... the acquisition task can be started again
		callback = null;
		// This status becomes the result passed to onPostExecute on the UI thread.
		return owner.status;
	}

	@Override
	public final void onPostExecute(Long result) {
		LicenseState state = AppConfig.toState(result);
		Context ctx = owner.context;
		if (state == LicenseState.VALID) {
			Toast.makeText(ctx, R.string.commons_moas_licensing__toast_activation_successful, Toast.LENGTH_LONG)
					.show();

		} else if (!owner.licenseManager.cache.checkVersion()) {
			Toast.makeText(ctx, R.string.commons_moas_licensing__toast_app_config_invalid, Toast.LENGTH_LONG)
					.show();
		}

		// Store the result in the license manager
		LicenseManager manager = owner.licenseManager;
		long value = result;
		ResultCode code = ResultCode.of(value);
		if (manager.resultCode == code) {
			// The comparison result is not used
			long last = manager.lastStatus;
			int order = last < value ? -1 : last == value ? 0 : 1;
		}
		// Records the newest code and status, then flushFeedback pushes them on from the manager.
		manager.resultCode = code;
		manager.lastStatus = value;
		owner.licenseManager.flushFeedback();

		super.onPostExecute(result);
	}
}
