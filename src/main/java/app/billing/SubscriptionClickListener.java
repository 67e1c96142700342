/*
 * Handles two buttons on the purchase list: action 0 opens the store's subscription management
 * page, and any other value re-queries billing and licensing. The refresh path runs the billing
 * refresh and then the licensing refresh even when the first fails, and hands the last error
 * message to the activity's onMessage. The management path takes the selected product from a copy
 * of the client's product details and opens the page for that product and this package.
 */
package app.billing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.vending.billing.TIabException;
import com.milerio.android.vending.billing.activity.IabListActivity;

import app.barcode.NetworkUtils;
import app.iab.BillingAndLicensing;
import app.iab.MoasLicensingManager;
import app.iab.PurchaseItem;

import java.util.ArrayList;

public final class SubscriptionClickListener implements View.OnClickListener {

	/**
	 * 0 selects subscription management; any other value selects refresh.
	 */
	public final int action;
	public final IabListActivity activity;


	public SubscriptionClickListener(IabListActivity activity, int code) {
		this.action = code;
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		switch (this.action) {
		case 0:
			manageSubscriptions();
			break;

		default:
			refreshState();
			break;
		}
	}


	private void refreshState() {
		IabListActivity a = this.activity;

		// Only warns: the refresh below still runs without a network.
		if (!NetworkUtils.isNetworkAvailable(a.getApplicationContext())) {
			Toast.makeText(a.getApplicationContext(), R.string.commons_error_no_internet,
					Toast.LENGTH_SHORT).show();
		}

		try {
			BillingAndLicensing billing = a.billingState.billing;
			if (billing != null) {
				// Holds the latest failure so the licensing step still runs after a billing
				// failure; if both fail, the licensing error replaces the billing one.
				TIabException exception = null;

				try {
					billing.refresh(true);
				} catch (TIabException e) {
					exception = e;
				}

				try {
					MoasLicensingManager licensing = billing.moasValidator;
					if (licensing != null) {
						// A licensing query already in progress is reported as a busy error
						// instead of starting a second one.
						if (licensing.started) {
							throw new TIabException(billing.appContext
									.getString(R.string.commons_billing_and_licensing_error_busy_requerying));
						}
						licensing.refresh(true);
					}

				} catch (TIabException e) {
					exception = e;
				}

				if (exception != null) {
					throw exception;
				}
			}
		} catch (TIabException e) {
			// Every failure from either step ends here as a message on the activity.
			a.onMessage(e.getMessage());
		}
	}


	private void manageSubscriptions() {
		IabListActivity a = this.activity;

		String packageName = a.getPackageName();
		Uri playStoreSubUri = null;
		String activitySku = null;

		BillingState state = a.billingState;
		PurchaseItem product = null;
		// Skipped when there is no client or no purchase cache, which leads to the general
		// subscriptions page.
		if (state.client != null && state.client.purchaseCache != null) {
			ArrayList<PurchaseItem> allProducts = state.client.copyProductDetails();
			for (PurchaseItem p : allProducts) {
				// There is no break, so when several items are selected the last one wins.
				if (p.selected) {
					product = p;
				}
			}
		}
		if (product != null) {
			activitySku = product.details.getProductId();
		}

		// A missing or empty product id falls back to the general page; otherwise the id and
		// package are added as query parameters, so an id sku1 yields product=sku1 followed by
		// this app's package.
		if (TextUtils.isEmpty(activitySku)) {
            /* Start play store with subscription page */
			playStoreSubUri = Uri
					.parse("https://play.google.com/store/account/subscriptions");
		} else {
		    /* Start play store with subscription page for specific product */
			playStoreSubUri = Uri
					.parse("https://play.google.com/store/account/subscriptions?product="
							+ activitySku + "&package=" + packageName);
		}

		try {
			a.startActivity(new Intent(Intent.ACTION_VIEW, playStoreSubUri));
		} catch (ActivityNotFoundException e) {
			// no activity can show the subscription page
		}
	}
}
