package app.iab;

/** Load state of the license data. */
public enum DataLoadState {
	/**
	 * New LicenseManager instances start at NoDataLoaded.
	 */
	NoDataLoaded,
	InvalidDataLoaded,
	ValidDataLoaded,
	MoasRequestFinished
}
