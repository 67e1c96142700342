package app.license;

/**
 * Source of the current license or activation.
 */
public enum ActivationSource {

    /**
     * Stored by name() under "licenseSource", so renaming a constant changes how older stored
     * values parse.
     */
    Unknown, ActivationConfig, ActivationFile, ActivationManual, LicenseConfig_AllDevices, LicenseConfig_SingleDevices,
    LicenseFile
}
