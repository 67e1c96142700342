package app.license2;

/** Current state of the license manager. */
public enum LicenseType{ None, Activation, License_AllDevices, License_SingleDevice }
