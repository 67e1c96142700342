package app.iab;

import logging.Logger2;

/**
 * Holder of the shared licensing logger.
 */
public abstract class LicenseLog {

    /**
     * Shared logger object.
     */
    public static final Logger2 log = BillingAndLicensing.log;
}
