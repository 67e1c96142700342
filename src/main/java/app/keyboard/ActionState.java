package app.keyboard;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.CameraKeyboard;

/**
 * An action together with its text and the keyboard service it belongs to.
 */
public final class ActionState {
	/** The keyboard service. */
	public final CameraKeyboard service;
	/** The text of the action. */
	public final CharSequence text;
	/** The action. */
	public final ScanAction action;

	public ActionState(CameraKeyboard svc, CharSequence st, ScanAction act) {
		this.service = svc;
		this.text = st;
		this.action = act;
	}
	
	/**
	 * Billing is enabled only while a license is active but not reported as licensed. NO_ACTION is
	 * never enabled, and every other action always is.
	 */
	public final boolean isActionEnabled() {
		if (action == ScanAction.OPEN_IN_APP_BILLING) {
			final CameraKeyboard s = service;
			return ((TApplication) s.getApplication()).isLicenseActive() && !((TApplication) s.getApplication()).licenseChecker.isLicensed();
		} else {
			return action != ScanAction.NO_ACTION;
		}
	}
}
