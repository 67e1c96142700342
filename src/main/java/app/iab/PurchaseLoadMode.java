package app.iab;

/**
 * Defines the modes in which loaded purchases are processed and reported.
 */
public enum PurchaseLoadMode {
  /**
   * Purchases are loaded on request; the result is reported as loaded
   * and the load takes at least a minimum duration.
   */
  LOAD_PURCHASES,
  /**
   * Purchases have been updated; the result is reported as updated.
   */
  PURCHASES_UPDATED
}
