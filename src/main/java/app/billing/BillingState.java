package app.billing;

import android.app.Activity;
import android.content.Context;

import app.iab.BillingAndLicensing;
import app.iab.BillingManager;
import app.iab.BillingManager2;
import app.iab.LicenseStatus;
import app.iab.MoasLicensingManager;
import app.iab.PurchaseItem;

import java.util.ArrayList;

/**
 * State of a billing screen: the licence object and its billing engine, the selection, the wait
 * and error display, and the entries of the product list.
 */
public final class BillingState {
    public final Context context;
    public final BillingAndLicensing billing;
    /** The billing engine; null without in-app billing. */
    public final BillingManager2 client;
    /** Purchase flows and product queries of this screen; null without in-app billing. */
    public final BillingManager controller;

    public String selectedProduct;
    public boolean showWaitLayout;
    public String error;
    public int progress;
    public boolean buttonEnabled;

    public BillingState(Activity activity, BillingAndLicensing billing) {
        this.context = activity;
        this.billing = billing;
        this.client = billing.iabClient;
        this.controller = billing.iabClient == null ? null : new BillingManager(billing.iabClient, activity);
        this.selectedProduct = null;
        this.showWaitLayout = false;
        this.error = null;
        this.progress = 0;
        this.buttonEnabled = false;
    }

    /**
     * The entries to list: the products that the store offered, then the MOAS licence once a
     * licence job has published its state.
     */
    public ArrayList<ProductResult> getItems() {
        ArrayList<ProductResult> items = new ArrayList<>();
        if (this.client != null) {
            for (PurchaseItem item : this.client.copyProductDetails()) {
                items.add(new ProductResult(EntryType.IAB_PRODUCT, item, null));
            }
        }
        MoasLicensingManager moas = this.billing.moasValidator;
        if (moas != null && moas.config.status != null) {
            items.add(new ProductResult(EntryType.MOAS_LICENSE, null, (LicenseStatus) moas.config.status));
        }
        return items;
    }
}
