/*
 * Builds two ordinal-indexed case tables, one for BillingEvent and one for EntryType, so a switch
 * can branch on fixed numbers rather than on enum order. The event numbering differs from
 * BillingEventMap's: IAB_QUERY_STARTED is 1 here and 2 there, so each switch must read the table
 * that matches its own case labels. Each entry is set in its own try, so a constant absent at run
 * time leaves that slot at 0 while the rest still load.
 */
package app.billing;

import app.iab.BillingEvent;

public abstract class ProductEventMap {

	// Case numbers of the billing events and entry types in a switch
	public static final int[] SWITCH_MAP_BILLING_EVENT = new int[BillingEvent.values().length];
	public static final int[] SWITCH_MAP_ENTRY_TYPE;

	static {
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.IAB_QUERY_STARTED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.MOAS_QUERY_STARTED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.IAB_PURCHASES_LOADED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.IAB_PRODUCT_DETAILS_LOADED_OR_UPDATED.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.MOAS_ACTIVATION_CODE_READ.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.MOAS_LICENSE_APPLIED.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.IAB_PURCHASES_UPDATED.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.IAB_PURCHASE_HISTORY_LOADED.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.IAB_PURCHASE_CONSUMED.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.IAB_PURCHASE_ACKNOWLEDGED.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.ERROR.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
		// Filled after the event table, with the same numbering as ProductTypeMap's entry table.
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
