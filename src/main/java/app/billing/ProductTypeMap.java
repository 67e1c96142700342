/*
 * Maps ProductType and EntryType constants, by ordinal, to case numbers 1 to 3 for switches, each
 * set in its own try so a missing constant leaves a 0 slot. Its EntryType table numbers the
 * constants exactly as ProductEventMap's does.
 */
package app.billing;

import app.iab.ProductType;

public abstract class ProductTypeMap {

	// Case numbers of the product types and entry types in a switch
	public static final int[] SWITCH_MAP_PRODUCT_TYPE = new int[ProductType.values().length];
	public static final int[] SWITCH_MAP_ENTRY_TYPE;

	static {
		try {
			SWITCH_MAP_PRODUCT_TYPE[ProductType.INAPP.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_PRODUCT_TYPE[ProductType.SUBSCRIPTION.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_PRODUCT_TYPE[ProductType.INVALID.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		SWITCH_MAP_ENTRY_TYPE = new int[EntryType.values().length];
		try {
			SWITCH_MAP_ENTRY_TYPE[EntryType.IAB_PRODUCT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_ENTRY_TYPE[EntryType.MOAS_LICENSE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_ENTRY_TYPE[EntryType.INVALID.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}

}
