package licensing;

import app.license.LicenseCallback;
import app.license.LicenseProvider;
import license.LicenseChecker;
import logging.Logger2;
import logging.LoggerFactory2;

/**
 * Watches the licence validation results of a {@link LicenseChecker} and logs each change of the
 * expiry that the licence sources report.
 */
public final class LicenseMonitor implements LicenseCallback {
    public static final Logger2 log = LoggerFactory2.create("LicenseMonitor");
    public LicenseChecker checker;
    private long lastExpiry = Long.MIN_VALUE;

    @Override
    public void onValidated(LicenseProvider provider, String message, Throwable error) {
        long expiry = provider.getExpiry();
        if (expiry != this.lastExpiry) {
            this.lastExpiry = expiry;
            log.info("-- License expiry now %d%s", expiry, message == null ? "" : " (" + message + ")");
        }
    }
}
