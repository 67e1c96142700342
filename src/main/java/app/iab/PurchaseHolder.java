package app.iab;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * Own thread safe collection for purchases.
 */
public final class PurchaseHolder {

    /**
     * Shared logger object.
     */
    public static final Logger2 log = BillingAndLicensing.log;

    /**
     * Purchase list given on creation.
     */
    public final List initialPurchases;

    /**
     * Current purchase list, guarded by this object's lock.
     */
    public final ArrayList purchases;

    /**
     * Creates a new {@code PurchaseHolder} object.
     *
     * @param list current purchase state.
     */
    public PurchaseHolder(List list) {
        this.initialPurchases = list;
        // Starts empty; the list given to the constructor is kept separately and not copied in.
        this.purchases = new ArrayList();
    }

    /**
     * Synchronized getter of purchases collection.
     */
    public final synchronized ArrayList getPurchases() {
        // Returns the live list, not a copy. Callers that iterate it should hold this object's
        // lock.
        return purchases;
    }

    /**
     * Synchronized setter of purchases collection.
     */
    public final synchronized void setPurchases(ArrayList list) {
        // Clear and refill run under one lock, so a locked reader never sees a half-filled list.
        purchases.clear();
        purchases.addAll(list);
    }

    @Override
    public final String toString() {
        return "Purchases: " + this.purchases + "\n";
    }

}
