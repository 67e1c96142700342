package app.iab;

import app.license.AppConfig;

/**
 * Enum {@code LicenseState} declares the states of the license.
 */
public enum LicenseState {
    /**
     * Licensing has not been initialized.
     */
    NotInit,
    /**
     * The license could not be validated.
     */
    CannotValidate,
    /**
     * The license is being validated.
     */
    Validating,
    /**
     * Current state data are not valid.
     */
    Invalid,
    /**
     * The license expires soon.
     */
    NearlyExpired,
    /**
     * The license has expired.
     */
    Expired,
    /**
     * Valid set of license data.
     */
    Valid;

    /**
     * Returns licensing state for given date in milli seconds.
     */
    public static LicenseState stateAt(long when) {
        // VALID is split by the nearly-expired check. Any validity other than VALID, EXPIRED or
        // VALIDATING gives Invalid. The position of the default label does not change matching.
        switch (AppConfig.validityOf(when)) {
            case VALID:
              return LicenseUtils.isNearlyExpired(when) ? NearlyExpired : Valid;
            case EXPIRED:
                return Expired;
            default:
                return Invalid;
            case VALIDATING:
                return Validating;
        }
    }
}
