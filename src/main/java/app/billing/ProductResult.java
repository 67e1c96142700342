package app.billing;

import app.iab.LicenseStatus;
import app.iab.PurchaseItem;

/**
 * One entry of the product list: an in-app product or the MOAS licence.
 */
public final class ProductResult {
    public final EntryType type;
    public final PurchaseItem purchase;
    public final LicenseStatus license;

    public ProductResult(EntryType type, PurchaseItem purchase, LicenseStatus license) {
        this.type = type;
        this.purchase = purchase;
        this.license = license;
    }
}
