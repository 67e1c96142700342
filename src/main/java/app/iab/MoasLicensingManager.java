/*
 * Runs licence checks as background jobs, one at a time, on a single-thread executor. The
 * constructor builds a config that holds a licence-file state and an activation-file state.
 * refresh, activate and importUri each build a ProductSyncState with its own ActivationSource,
 * attach whichever states the constructor flags enable plus the two jittered throttles, and submit
 * a LicenseManager2 with this object as its callback. All three share the task field and submit
 * only when isRunning reports no pending job. isLicensed reads config.status, which is null after
 * construction.
 */
package app.iab;

import android.content.Context;
import android.net.Uri;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;

import app.barcode.FileIo;
import app.barcode.UriFileNames;

import app.licensing.LicenseConfig;

import logging.Logger2;
import logging.LoggerFactory2;

import app.license2.ActivationState;
import app.license2.LicenseState;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Support for MOAS licensing for Android.
 *
 * <p>This manager class is designed for use by {@link BillingAndLicensing}.
 */
public final class MoasLicensingManager implements LicensingCallback {

	public static final Logger2 logger = LoggerFactory2.getLogger("Acme MOAS Licensing");

	public final BillingAndLicensing host;

	public final LicenseBroadcaster broadcaster;

	public final TApplication application;

	public final LicenseConfig config;

	public final LicensingListener listener;

	public final ExecutorService executor;

	/**
	 * Future of the last submitted job, or null before the first one; isRunning reads it to stop a
	 * second job from being queued.
	 */
	public Future task;

	// 7 days with a jitter of 1 day
	public final JitteredTimer licenseInterval;
	// 6 hours with a jitter of 2 hours
	public final JitteredTimer activationInterval;

	/**
	 * Set to true on each successful submission and never set back to false in this class.
	 */
	public boolean started;

	public MoasLicensingManager(final BillingAndLicensing host, boolean enableLicenseFile, boolean enableActivationFile, LicensingListener listener) {
		super();

		this.host = host;
		this.application = host.getApplication();

		this.config = new LicenseConfig();
		this.config.application = this.application;
		this.config.useLicenseFile = enableLicenseFile;
		this.config.useActivationFile = enableActivationFile;

		// Both states are built even when their flag is false; the job methods then pass null
		// instead of a disabled state.
		this.config.licenseState = this.initYek(this.host.getApplication(), this.application.getString(R.string.commons_MOAS_licenseFile));
		this.config.activationState = this.initDevKek(this.host.getApplication(), this.application.getString(R.string.commons_MOAS_activationFile));
		this.config.status = null;

		this.licenseInterval = new JitteredTimer(604800000L, 86400000L);
		this.activationInterval = new JitteredTimer(21600000L, 7200000L);

		// A single worker thread runs jobs in submission order, and isRunning keeps at most one
		// job pending at a time.
		this.executor = Executors.newSingleThreadExecutor();
		this.task = null;

		this.started = false;
		this.broadcaster = new LicenseBroadcaster(this.application);
		this.listener = listener;
	}

	private ActivationState initDevKek(TApplication context, String name) {
		ActivationState state = new ActivationState(context, name);
		state.resetFields();

		state.setSourceFileName(name);

		File file = state.sourceFile;
		// The path comes from sourceFile as it stands after setSourceFileName; a null file gives a
		// null filePath.
		state.filePath = file == null ? null : file.getAbsolutePath();
		return state;
	}

	private LicenseState initYek(final TApplication context, final String name) {
		final LicenseState ret = new LicenseState(context, name, MoasLicensingManager.logger);
		ret.resetFields();

		ret.setSourceFileName(name);

		final File file = ret.sourceFile;
		ret.filePath = file == null ? null : file.getAbsolutePath();

		return ret;
	}

	/**
	 * Does nothing while a job is pending; dataOnly is passed to the job as state.ready.
	 */
	public final void refresh(final boolean dataOnly) {
		LicenseState licenseState = this.config.useLicenseFile ? (LicenseState) this.config.licenseState : null;
		ActivationState activationState = this.config.useActivationFile ? (ActivationState) this.config.activationState : null;

		if (this.isRunning()) {
			return;
		}
		final ProductSyncState state = new ProductSyncState(ActivationSource.Auto);
	    state.store = licenseState;
	    state.listener = activationState;
	    state.dataThrottle = this.licenseInterval;
	    state.syncThrottle = this.activationInterval;
	    state.ready = dataOnly;

	    final LicenseManager2 fun = new LicenseManager2(this.config.application, state, this);

	    this.task = this.executor.submit(fun);
	    if (this.task != null) {
	      this.started = true;
	      this.broadcaster.sendQueryStarted();
	    }
	}

	/**
	 * Starts a job for the activation key typed in the activation-key dialog or on the manual
	 * licence screen. Returns true only when a job was submitted.
	 */
	public final boolean activate(final String code) {
		// This local shadows the started field, and only the field outlives the call.
		boolean started = false;
		if (!this.isRunning()) {
			ProductSyncState request = new ProductSyncState(ActivationSource.ActivationCode);
			request.token = code;
			// An activation-code job always sets ready to true, whatever refresh was last called
			// with.
			request.ready = true;
			request.store = this.config.useLicenseFile ? (LicenseState) this.config.licenseState : null;
			request.listener = this.config.useActivationFile ? (ActivationState) this.config.activationState : null;
			request.dataThrottle = this.licenseInterval;
			request.syncThrottle = this.activationInterval;
			LicenseManager2 task = new LicenseManager2(this.config.application, request, this);
			if ((this.task = this.executor.submit(task)) != null) {
				started = true;
			}
			if (started) {
				this.started = true;
				this.broadcaster.sendQueryStarted();
			}
		}
		return started;
	}

	public final boolean isLicensed() {

		LicenseStatus status = (LicenseStatus) this.config.status;
		LicenseData data = status == null ? null : status.data;
		// Only data of type 'C' or 'T' counts as licensed; a null status, null data or any other
		// type returns false.
		if (data != null && (data.type == 'C' || data.type == 'T')) {
			return true;
		}
		return false;
	}

	/**
	 * The file name from the URI must equal the configured licence or activation file name
	 * exactly. A match is copied into the cache directory under that same name. If both modes are
	 * enabled and both names are the same, the licence check wins because it runs first.
	 */
	public final boolean importUri(Uri uri) throws IOException {
		boolean retval = false;
		final TApplication application = this.application;
		final BillingAndLicensing host = this.host;
		String licenseFileName = application.getString(R.string.commons_MOAS_licenseFile);
		String activationFileName = application.getString(R.string.commons_MOAS_activationFile);

		// ensure the to-be-imported file matches the licensing mode
		boolean success = false;
		if (uri != null) {
			String fileName = UriFileNames.getFileName(application, uri);
			if (host.hasLicense() && licenseFileName.equals(fileName)) {
				FileIo.copyUriToFile(application, uri, new File(application.getCacheDir(), licenseFileName));
				success = true;
			} else if (host.hasActivation() && activationFileName.equals(fileName)) {
				FileIo.copyUriToFile(application, uri, new File(application.getCacheDir(), activationFileName));
				success = true;
			}
		}
		// A rejected file throws an IllegalArgumentException whose message names the files the
		// enabled modes accept.
		if (!success) {
			String message;
			if (host.hasLicense() && host.hasActivation()) {
				message = application.getString(R.string.commons_moas_licensing__toast_activation_or_license_file_required, licenseFileName, activationFileName);
			} else if (host.hasLicense()) {
				message = application.getString(R.string.commons_moas_licensing__toast_license_file_required, licenseFileName);
			} else {
				message = application.getString(R.string.commons_moas_licensing__toast_activation_file_required, activationFileName);
			}
			throw new IllegalArgumentException(message);
		}

		// Always true here, since a failed match threw above. If a job is already pending, the
		// file stays copied but the method returns false.
		if (success) {
			Context context = this.config.application;
			LicenseState licenseState = this.config.useLicenseFile ? (LicenseState) this.config.licenseState : null;
			ActivationState activationState = this.config.useActivationFile ? (ActivationState) this.config.activationState : null;

			if (!this.isRunning()) {
			    ProductSyncState state = new ProductSyncState(ActivationSource.MoasFile);
			    state.store = licenseState;
			    state.listener = activationState;
			    state.ready = true;
			    state.dataThrottle = this.licenseInterval;
			    state.syncThrottle = this.activationInterval;

			    LicenseManager2 fun = new LicenseManager2(context, state, this);
				this.task = this.executor.submit(fun);
		        if (this.task != null) {
		          this.started = true;
		          retval = true;
		          this.broadcaster.sendQueryStarted();
		        }
		      }
		    }
		return retval;
	}

	public final boolean isRunning() {
		// False before any job was submitted, and false again once the last job has finished or
		// been cancelled.
		return this.task != null && !this.task.isDone() && !this.task.isCancelled();
	}
}
