/*
 * Derives a license expiry from the Play purchases cached by the attached billing manager, which
 * calls attach when it starts its connection; reset detaches it. validate reads that cache, keeps
 * the newest purchase per product ID, and uses a product from the cache's initial list to set
 * expiryMillis and message, which getExpiry then reports.
 */
package app.iab;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.license.LicenseCallback;
import app.license.LicenseProvider;

public final class LicenseValidator implements LicenseProvider {
	
	public BillingManager2 manager;

	/**
	 * -1 means no expiry is known; set and a failed validate both restore it.
	 */
	public long expiryMillis = -1L;
	public String message;

	@Override
	public final long getExpiry() {
		return expiryMillis;
	}

	public final synchronized void attach(BillingManager2 m) {
		this.manager = m;
	}
	
	@Override
	public final void reset() {
		synchronized (this) {
			this.manager = null;
		}
	}
	
	@Override
	public final boolean validate(LicenseCallback callback) {
		PurchaseHolder cache;
		// Only the manager lookup is locked; the cache is then read outside the lock, so a
		// concurrent reset cannot null it midway.
		synchronized (this) {
			BillingManager2 m = manager;
			cache = (m != null) ? m.purchaseCache : null;
		}

		if (cache != null) {
			ArrayList<Purchase> purchases = cache.getPurchases();
			// select the newest purchase per product ID
			final HashMap<String, Purchase> selection = new HashMap<>();

			for (Purchase purchase : purchases) {
				// add or compare all sub items for multi-purchases
				for (String license : purchase.getProducts()) {
					if (!selection.containsKey(license)) {
						selection.put(license, purchase);

						continue;
					}

					final Purchase existing = selection.get(license);
					
					// Strict comparison keeps the earlier-seen purchase when purchase times are
					// equal.
					if (purchase.getPurchaseTime() > existing.getPurchaseTime()) {
						selection.put(license, purchase);
					}
				}
			}

			boolean found = false;
			final Iterator<Map.Entry<String, Purchase>> iterator = selection.entrySet().iterator();
			while (iterator.hasNext()) {
				final Map.Entry<String, Purchase> entry = iterator.next();
				final String licenseName = entry.getKey();
				final Purchase data = entry.getValue();

				// Products outside the initial list are skipped; if several qualify, HashMap
				// iteration order decides which one wins.
				if (!cache.initialPurchases.contains(licenseName)) {
					continue;
				}

				final long expired = data.getPurchaseTime();
				final Calendar cal = Calendar.getInstance();
				
				cal.setTimeInMillis(expired);
				// Field 1 is Calendar.YEAR, so the expiry is 30 calendar years after the purchase
				// time.
				cal.add(1, 30);
				
				expiryMillis = cal.getTimeInMillis();
				message = null;
				
				PurchaseHolder.log.getClass();

				found = true;
				break;
			}

			if (!found) {
				expiryMillis = -1;
				message = "No license available";
				PurchaseHolder.log.info("-- %s: Validate failed", PurchaseHolder.class.getSimpleName());
			}
		}
		
		// With no manager attached, expiry and message keep their earlier values, yet the callback
		// still fires and the result is true.
		if (callback != null) {
			callback.onValidated(this, message, null);
		}
		
		return true;
	}

	@Override
	public final void set(Object license) {
		final String id = (String) license;

		expiryMillis = -1;
	}

	/** Returns the unique code of this provider. */
	@Override
	public final int getType() {
		return 66;
	}
}
