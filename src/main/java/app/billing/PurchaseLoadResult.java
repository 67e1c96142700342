package app.billing;

import app.iab.PurchaseLoadMode;

/**
 * Result of a purchase load task: the mode it ran in.
 */
public final class PurchaseLoadResult {
    public final PurchaseLoadMode mode;

    public PurchaseLoadResult(PurchaseLoadMode mode) {
        this.mode = mode;
    }
}
