package productlist;

import app.iab.LicenseStatus;
import app.iab.PurchaseItem;

/**
 * The screen that shows the product list and acts on a chosen entry.
 */
public interface ProductListHost {
    void onBillingStateChanged(PurchaseItem item);

    void onLicenseStateChanged(LicenseStatus status);
}
