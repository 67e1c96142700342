package app.license;

/**
 * The states the app can be in with respect to its licensing status.
 */
public enum LicenseState {
	/**
	 * AcquisitionTask shows its success toast only for VALID; every other state goes to the config
	 * check.
	 */
	MISSING,
	VALIDATING,
	VALID,
	EXPIRED;
}
