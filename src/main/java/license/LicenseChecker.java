package license;

import app.license.AppConfig;
import licensing.LicenseMonitor;

/**
 * The application's licence gate (TApplication.licenseChecker): licensed only while the licence
 * checker of the licence object holds a valid, unexpired licence.
 */
public final class LicenseChecker {
    public final AppConfig config;
    public final LicenseMonitor listener;

    /** config may be null when the flavour has no licence features: then never licensed. */
    public LicenseChecker(AppConfig config) {
        this.config = config;
        this.listener = new LicenseMonitor();
        this.listener.checker = this;
        if (config != null) {
            config.listener = this.listener;
        }
    }

    /** Checks again first, so the answer follows the current purchase and MOAS state. */
    public boolean isLicensed() {
        if (this.config == null) {
            return false;
        }
        this.config.check();
        return this.config.isValid();
    }
}
