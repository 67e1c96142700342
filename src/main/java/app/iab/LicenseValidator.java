package app.iab;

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
	 * -1 means no valid license.
	 */
	public long expiryMillis = -1L;
	public String message;

	@Override
	public final long getExpiryMillis() {
		return expiryMillis;
	}

	public final synchronized void attach(BillingManager2 m) {
		this.manager = m;
	}
	
	@Override
	public final void detach() {
		synchronized (this) {
			this.manager = null;
		}
	}
	
	@Override
	public final boolean validate(LicenseCallback callback) {
		// Only the cache reference is read under the lock; the validation below runs without it.
		PurchaseHolder cache;
		synchronized (this) {
			BillingManager2 m = manager;
			cache = (m != null) ? m.purchaseCache : null;
		}

		// Without an attached manager or cache, the previous expiryMillis and message stay in
		// place and are still reported to the callback.
		if (cache != null) {
			ArrayList<com.android.billingclient.api.s_2> purchases = cache.getPurchases();
			// select the newest purchase per product ID
			final HashMap<String, com.android.billingclient.api.s_2> selection = new HashMap<>();

			for (com.android.billingclient.api.s_2 purchase : purchases) {
				// add or compare all sub items for multi-purchases
				for (String license : (ArrayList<String>) purchase.a()) {
					if (!selection.containsKey(license)) {
						selection.put(license, purchase);

						continue;
					}

					final com.android.billingclient.api.s_2 existing = selection.get(license);
					
					if (purchase.c.optLong("purchaseTime") > existing.c.optLong("purchaseTime")) {
						selection.put(license, purchase);
					}
				}
			}

			boolean found = false;
			final Iterator<Map.Entry<String, com.android.billingclient.api.s_2>> iterator = selection.entrySet().iterator();
			while (iterator.hasNext()) {
				final Map.Entry<String, com.android.billingclient.api.s_2> entry = iterator.next();
				final String licenseName = entry.getKey();
				final com.android.billingclient.api.s_2 data = entry.getValue();

				// Only IDs from the cache's source count; HashMap iteration order decides which
				// match is used first.
				if (!cache.source.contains(licenseName)) {
					continue;
				}

				final long expired = data.c.optLong("purchaseTime");
				final Calendar cal = Calendar.getInstance();
				
				cal.setTimeInMillis(expired);
				// Field 1 is Calendar.YEAR, so the expiry is the purchase time plus 30 years.
				cal.add(1, 30);
				
				expiryMillis = cal.getTimeInMillis();
				message = null;
				
				PurchaseHolder.logger.getClass();

				found = true;
				break;
			}

			if (!found) {
				expiryMillis = -1;
				message = "No license available";
				PurchaseHolder.logger.log("-- %s: Validate failed", PurchaseHolder.class.getSimpleName());
			}
		}
		
		if (callback != null) {
			callback.onResult(this, message, null);
		}
		
		// Always returns true; the result is carried by expiryMillis and message.
		return true;
	}

	@Override
	public final void set(Object license) {
		// The cast throws ClassCastException for a non-String argument; the value is not used
		// further and only clears the expiry.
		final String id = (String) license;

		expiryMillis = -1;
	}

	/** Returns the unique code of this provider. */
	@Override
	public final int getCode() {
		return 66;
	}
}
