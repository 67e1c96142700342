package app.iab;

import android.content.Context;

import app.shared.TaskDispatcher;

/** Holder of the licensing state. */
public final class LicenseManager {
	
	public final LicenseStore store;

	public String activationCode;
	public DataLoadState loadState;
	public boolean fileVerified;
	public boolean directVerified;

	/**
	 * A new manager starts with no data, so isActivated returns false until the state and a
	 * verified flag are set.
	 */
	public LicenseSource state = LicenseSource.NoData;
	public long stateTime = 0;

	public final TaskDispatcher cache = new TaskDispatcher(21, false);
	
	/**
	 * Returns if the app is activated by a license. Returns true if the current
	 * state is one of {ActivationFile, ActivationConfig, ActivationDirect,
	 * ActivationCache} and the 'fileVerified' OR 'directVerified' flag is set;
	 * if not returns false.
	 * 
	 * @return true if activation state and any flag is set
	 */
	public static boolean isActivated(LicenseManager manager) {
		// Both conditions are required: an activation state alone, or a verified flag alone, gives
		// false.
		final LicenseSource state = manager.state;

		boolean result = (state == LicenseSource.ActivationFile || state == LicenseSource.ActivationConfig
		        || state == LicenseSource.ActivationDirect || state == LicenseSource.ActivationCache);

		result &= (manager.fileVerified || manager.directVerified);

		return result;
	}
	
	/** Creates a new instance of the license manager. */
	public LicenseManager(Context context) {
		this.store = new LicenseStore(context);
		this.activationCode = null;
		this.loadState = DataLoadState.NoDataLoaded;
		this.fileVerified = false;
		this.directVerified = false;
	}
}
