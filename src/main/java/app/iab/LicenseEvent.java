package app.iab;

/**
 * Licensing related events.
 */
public enum LicenseEvent {
    /**
     * An error occurred.
     */
    ERROR,
    /**
     * A purchase query has been started.
     */
    IAB_QUERY_STARTED,
    /**
     * Purchases have been loaded.
     */
    IAB_PURCHASES_LOADED,
    /**
     * Purchases have been updated.
     */
    IAB_PURCHASES_UPDATED,
    /**
     * The purchase history has been loaded.
     */
    IAB_PURCHASE_HISTORY_LOADED,
    /**
     * Product details have been loaded or updated.
     */
    IAB_PRODUCT_DETAILS_LOADED_OR_UPDATED,
    /**
     * An existing purchase has been consumed.
     */
    IAB_PURCHASE_CONSUMED,
    /**
     * A purchase has been acknowledged.
     */
    IAB_PURCHASE_ACKNOWLEDGED,
    /**
     * A license query has been started.
     */
    MOAS_QUERY_STARTED,
    /**
     * An activation code has been read.
     */
    MOAS_ACTIVATION_CODE_READ,
    /**
     * A license has been applied.
     */
    MOAS_LICENSE_APPLIED
}
