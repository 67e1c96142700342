package app.iab;

import com.android.billingclient.api.ProductDetails;

/** Holder of an IAP product. */
public final class PurchaseItem {
	public final ProductDetails details;
	public final int index;
	public final ProductType2 type;

	public boolean selected;
	public boolean eligible;

	public PurchaseItem(ProductDetails details, int index) {
		this.details = details;
		this.index = index;

		this.selected = false;
		this.eligible = false;

		// A switch on a null String throws NullPointerException, so the product type must be set.
		String billingPeriod = details.getProductType(); 
		ProductType2 purchaseTypes;
		
		switch (billingPeriod) {
			case "subs":
				purchaseTypes = ProductType2.SUBSCRIPTION;
				break;

			case "inapp":
				purchaseTypes = ProductType2.INAPP;
				break;

			default:
				purchaseTypes = ProductType2.INVALID;
		}

		this.type = purchaseTypes;
	}
	
	/**
	 * Copies the flags; the details object is shared with the source item.
	 */
	public PurchaseItem(final PurchaseItem item) {
		this.details = item.details;
		this.index = item.index;
		this.selected = item.selected;
		this.eligible = item.eligible;
		this.type = item.type;
	}
}
