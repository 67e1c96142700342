package app.license2;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.billingclient.api.x_2;
import com.milerio.android.TApplication;
import com.milerio.android.configuration.TAppConfigCallback;

import java.util.HashSet;

import app.feedback.ConfigChangeListener;
import app.feedback.FeedbackReporter;
import app.feedback.ManagedConfig;
import app.iab.LicenseState;
import app.iab.LicenseUtils;
import logging.Logger2;
import logging.LoggerFactory2;
import app.ui3.ViewHelper;

/** Manages the current state of the license. */
public final class LicenseManager implements ConfigChangeListener {

	public static final Logger2 LOG = LoggerFactory2.getLogger("Vendor "
			+ LicenseManager.class.getSimpleName());

	/** Shared instance of this class. */
	public static LicenseManager instance;

	// Variables
	public final TApplication app;
	public final TAppConfigCallback callback;
	public final ManagedConfig managedConfig;
	public final FeedbackReporter feedbackSender;

	public boolean initialized;
	public final ViewHelper licenseState;
	public ViewHelper snapshot;

	public long timestamp;
	public LicenseState status;
	public LicenseType licenseType;

	/** Constructor. Connects to the Managed Config Infrastructure. */
	public LicenseManager(TApplication app) {
		// The shared ManagedConfig is created once and reused by later managers.
		this.app = app;
		if (ManagedConfig.instance == null) {
			ManagedConfig.instance = new ManagedConfig(app);
		}
		this.managedConfig = ManagedConfig.instance;
		Context appContext = managedConfig.appContext;
		feedbackSender = new FeedbackReporter(appContext);

		licenseState = new ViewHelper();
		licenseState.primary = null;
		licenseState.secondary = null;
		licenseState.extra = null;
		// Taken while all three slots are null, so the first loadState compares against an empty
		// state.
		snapshotState();
		licenseType = LicenseType.None;
		status = LicenseState.NotInit;
		timestamp = -1;
		// Registered last, after all fields are set, since the callback may call back into this
		// object.
		callback = new TAppConfigCallback(appContext, this);
		callback.register();
	}

	/** Callback from the Managed Config Infrastructure indicating the arrival of fresh data. */
	@Override
	public final void onConfigChanged() {
		initialized = true;
		app.licenseStore.load();
	}

	/**
	 * The copies are built with the same constructor argument loadState uses for each slot.
	 */
	public final void snapshotState() {
		// Save copies of the credentials, so later changes to
		// licenseState cannot change the snapshot.
		ViewHelper copy = new ViewHelper();
		com.android.billingclient.api.a_2 activation = (com.android.billingclient.api.a_2) this.licenseState.primary;
		com.android.billingclient.api.a_2 activationCopy = null;
		if (activation != null) {
			activationCopy = new com.android.billingclient.api.a_2();
			activationCopy.a = activation.a;
		}
		copy.primary = activationCopy;
		x_2 license = (x_2) this.licenseState.secondary;
		x_2 licenseCopy = null;
		if (license != null) {
			licenseCopy = new x_2(4);
			licenseCopy.b = license.b;
			licenseCopy.c = license.c;
		}
		copy.secondary = licenseCopy;
		x_2 device = (x_2) this.licenseState.extra;
		x_2 deviceCopy = null;
		if (device != null) {
			deviceCopy = new x_2(5);
			deviceCopy.b = device.b;
			deviceCopy.c = device.c;
		}
		copy.extra = deviceCopy;
		this.snapshot = copy;

	}

	/** Tells us if the device has an activation. */
	public final boolean hasActivation() {
		return licenseState.primary != null;
	}

	/** Tells us if the device has a valid license. */
	public final boolean hasLicense() {
		// A license counts only while the managed configuration is valid, even if slots are
		// filled.
		if (managedConfig.isValid()) {
			if (hasActivation() || licenseState.secondary != null
					|| licenseState.extra != null) {
				return true;
			}
		}
		return false;
	}

	/** Loads the current state of the license. */
	public final void loadState(){
		// Unregister the receiver while processing, register after
		Context context = (Context) callback.context.get();
		if (context != null) {
			try {
				// Unregistering a receiver that is not registered throws IllegalArgumentException,
				// which is ignored; it is registered again at the end either way.
				context.unregisterReceiver(callback);
			} catch (IllegalArgumentException e) {
			}
		}
		
		managedConfig.reload();
		if (managedConfig.isValid()) {
			boolean hasRestrictions;
			synchronized (managedConfig) {
				BaseBundle cached = managedConfig.restrictions;
				hasRestrictions = cached != null && !cached.isEmpty();
			}

			if (hasRestrictions) {
				// Gets the application restrictions of the Managed Config Infrastructure
				Bundle managedConfigRestrictions = managedConfig
						.getRestrictions();
				Bundle activation = managedConfigRestrictions
						.getBundle("milerio.activation");
				Bundle license = managedConfigRestrictions
						.getBundle("milerio.license_deviceIndependent");
				Parcelable[] device = managedConfigRestrictions
						.getParcelableArray("milerio.licenses_device");
				// Must run before the slots are overwritten below, or the comparison would see the
				// new values as the old ones.
				snapshotState();

				// Determine the state
				if ((activation != null) && !activation.isEmpty()) {
					String strCode = activation.getString("activationCode");
					if (!TextUtils.isEmpty(strCode)) {
						com.android.billingclient.api.a_2 activationData = new com.android.billingclient.api.a_2();
						activationData.a = null;
						this.licenseState.primary = activationData;

						activationData.a = strCode;
					}
				}

				if ((license != null) && !license.isEmpty()) {
					String licenseKey = license
							.getString("licenseKey_deviceIndependent");
					String licensee = license.getString("licensee");

					if (!TextUtils.isEmpty(licenseKey)
							|| !TextUtils.isEmpty(licensee)) {
						x_2 licenseData = new x_2(4);
						licenseData.b = null;
						licenseData.c = null;
						this.licenseState.secondary = licenseData;

						licenseData.c = licenseKey;
						licenseData.b = licensee;
					}
				}

				// Only the first device license matching this device is used
				if ((device != null) && (device.length > 0)) {

					Bundle[] deviceLicenses = new Bundle[device.length];
					for (int i = 0; i < device.length; ++i) {
						deviceLicenses[i] = (Bundle) device[i];
					}

					Parcelable[] licensePool = device;

					for (int index = 0; index < licensePool.length; ++index) {
						Bundle deviceLicense = deviceLicenses[index];

						String dId = deviceLicense.getString("deviceId");
						if (this.app.matchesIdentifier(dId)) {
							x_2 licenseData = new x_2(5);
							licenseData.b = null;
							licenseData.c = null;
							this.licenseState.extra = licenseData;

							licenseData.b = deviceLicense.getString("deviceId");
							licenseData.c = deviceLicense.getString("licenseKey_device");
							break;
						}
					}
				}

				// The previous state is kept unless all three credentials changed.
				boolean theEqual = true;
				ViewHelper savedSnapshot = this.snapshot;
				{
					com.android.billingclient.api.a_2 current = (com.android.billingclient.api.a_2) this.licenseState.primary;
					com.android.billingclient.api.a_2 saved = (com.android.billingclient.api.a_2) savedSnapshot.primary;
					if ((current != null) && (saved != null)) {
						theEqual = TextUtils.equals(current.a, saved.a);
					} else {
						// false if one is null and the other is not
						theEqual = current == saved;
					}
				}

				if (!theEqual) {
					x_2 current = (x_2) this.licenseState.secondary;
					x_2 saved = (x_2) savedSnapshot.secondary;
					if ((current != null) && (saved != null)) {
						theEqual = TextUtils.equals(current.b, saved.b)
								&& TextUtils.equals(current.c, saved.c);
					} else {
						// false if one is null and the other is not
						theEqual = current == saved;
					}
				}

				if (!theEqual) {
					x_2 current = (x_2) this.licenseState.extra;
					x_2 saved = (x_2) savedSnapshot.extra;
					if ((current != null) && (saved != null)) {
						theEqual = TextUtils.equals(current.b, saved.b)
								&& TextUtils.equals(current.c, saved.c);
					} else {
						// false if one is null and the other is not
						theEqual = current == saved;
					}
				}
				// After this reset flushFeedback throws until status is set again.
				if (!theEqual) {
					this.licenseType = LicenseType.None;
					this.status = LicenseState.NotInit;
					this.timestamp = -1;
				}
			}
		}

		// Register the receiver again
		callback.register();
	}

	/**
	 * Flushes any pending feedback. This method adds each of the three licenses
	 * and the overall status to the feedback queue. After that the queued
	 * entries are handed to an executor and the queue is cleared.
	 * 
	 * @throws IllegalStateException
	 *             if the state has not been set.
	 */
	public final void flushFeedback() {

		// Guards against reporting a state that was reset by loadState or never set.
		if (status == LicenseState.NotInit) {
			throw new IllegalStateException(
					"Internal Error: Cannot send feedback about license state if license state is not set.");
		}

		if (this.licenseState.primary != null) {
			this.sendFeedback(LicenseType.Activation);
		}

		if (this.licenseState.secondary != null) {
			this.sendFeedback(LicenseType.License_AllDevices);
		}

		if (this.licenseState.extra != null) {
			this.sendFeedback(LicenseType.License_SingleDevice);
		}

		// Flush the entire feedback
		if (feedbackSender.entries.size() > 0) {
			// The task gets its own copy, so clearing the queue afterwards cannot empty what it
			// sends.
			HashSet entries = new HashSet<>(feedbackSender.entries);
			feedbackSender.client.setStates(entries, feedbackSender);
			feedbackSender.entries.clear();
		}
	}

	/** Adds a license to the feedback queue. */
	public final void sendFeedback(LicenseType type) {
		String credString = null, credEntry = "";
		// Only the slot that produced the current state reports its status; others get a fixed
		// note.
		if (licenseType == type) {
			// Only data that has been actually used is considered
			credString = LicenseUtils.stateMessage(app, status, timestamp);
		} else {
			credString = "Data available but not used.";
		}

		switch (type) {
		case License_AllDevices:
			credEntry = "milerio.license_deviceIndependent";
			break;
		case License_SingleDevice:
			credEntry = "milerio.licenses_device";
			break;
		case Activation:
			credEntry = "milerio.activation";
			break;
		}

		// An empty message adds nothing to the queue.
		if (!TextUtils.isEmpty(credString))
			feedbackSender.addEntry(credEntry, credString);
	}

}
