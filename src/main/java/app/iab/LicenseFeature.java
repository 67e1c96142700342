package app.iab;

/**
 * {@code LicenseFeature} enum list all license relevant used features for an application.
 */
public enum LicenseFeature {
    /**
     * Activation based licensing.
     */
    MOAS_Activation,
    /**
     * License based licensing.
     */
    MOAS_License,
    /**
     * Use grace period or not for expired dates.
     */
    MOAS_use_GracePeriod,
    /**
     * One-time in-app products.
     */
    STORE_IAB_OneTime,
    /**
     * In-app subscriptions.
     */
    STORE_IAB_Subscription
}
