package app.iab;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * What a {@link PurchaseLoadTask} loads: the purchases handed over by the store, for a billing
 * engine, in a mode.
 */
public final class PurchaseLoadRequest {
    public final BillingManager2 billing;
    public final PurchaseLoadMode mode;
    public final List<Purchase> purchases;

    public PurchaseLoadRequest(BillingManager2 billing, PurchaseLoadMode mode, List<Purchase> purchases) {
        this.billing = billing;
        this.mode = mode;
        this.purchases = purchases;
    }
}
