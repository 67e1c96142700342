/*
 * Holds a table that turns a BillingEvent into a fixed case number from 1 to 11, indexed by the
 * constant's ordinal, so a switch can branch on stable numbers even if the enum's order changes.
 * Each assignment sits in its own try, so a constant missing at run time only leaves its slot at 0
 * instead of aborting class initialization.
 */
package app.billing;

import app.iab.BillingEvent;

public abstract class BillingEventMap {

	// Case number of each billing event in a switch
	public static final int[] SWITCH_MAP_BILLING_EVENT = new int[BillingEvent.values().length];

	static {
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.IAB_PURCHASES_UPDATED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.IAB_QUERY_STARTED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.IAB_PURCHASES_LOADED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.IAB_PURCHASE_HISTORY_LOADED.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.IAB_PRODUCT_DETAILS_LOADED_OR_UPDATED.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.IAB_PURCHASE_CONSUMED.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.IAB_PURCHASE_ACKNOWLEDGED.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.MOAS_QUERY_STARTED.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.MOAS_ACTIVATION_CODE_READ.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.MOAS_LICENSE_APPLIED.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			SWITCH_MAP_BILLING_EVENT[BillingEvent.ERROR.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
	}

}
