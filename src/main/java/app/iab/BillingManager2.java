package app.iab;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.common.GoogleApiAvailability;
import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.vending.billing.TIabException;

import app.barcode.IntentUtils;

import app.plugin.PluginHolder;
import logging.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;


/** Billing Manager for Google Play In-App Billing purchases. */
public abstract class BillingManager2 implements BillingClientStateListener, PurchasesUpdatedListener,
        PurchasesResponseListener, ProductDetailsResponseListener, AcknowledgePurchaseResponseListener,
        PurchaseHistoryResponseListener, ConsumeResponseListener, BillingCallbacks {

	public final Context context;
	/**
	 * Single thread, so purchase load tasks never run concurrently and run in submission order.
	 */
	public final ExecutorService executorService = Executors.newSingleThreadExecutor();
	/**
	 * Holds the last submitted load task; executeAsync submits a new one only after this one has
	 * finished or been cancelled.
	 */
	public Future<?> pendingTask = null;

	public boolean playServicesAvailable;
	public BillingClient billingClient = null;
	public boolean inProgress = false;
	public boolean setupStarted = false;
	public PurchaseHolder purchaseCache = null;

	public final LicenseValidator licenseValidator = new LicenseValidator();
	public final LicenseBroadcaster broadcaster;
	public final ApplicationCallback callback;

	public final HashMap<String, PurchaseItem> productDetails = new HashMap<>();
	public final HashMap<String, Purchase> pendingPurchases = new HashMap<>();
	/**
	 * 3600000 ms is one hour; it is updated with the current time after every purchases query that
	 * returns OK or ITEM_ALREADY_OWNED.
	 */
	public final JitteredTimer queryThrottle = new JitteredTimer(3600000L, 0L);

	public ArrayList<String> productIds = null;
	public ArrayList<String> inAppIds = null;
	public ArrayList<String> subscriptionIds = null;
	public PurchaseHistoryRecord latestPurchase = null;
	
	public static final Logger2 log = BillingAndLicensing.log;
	
	/**
	 * Creates a new facade with the given Application Context and callback
	 * parameter.
	 * 
	 * @param context Application Context
	 * @param callback Receiver for processed purchases
	 */
	public BillingManager2(TApplication context, ApplicationCallback callback) {
		this.context = context;
		// 0: Google Play services are available
		this.playServicesAvailable = (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0);

		this.broadcaster = new LicenseBroadcaster(context);
		
		this.callback = callback;
	}
	
	/**
	 * Starts the connection to the In-App-Billing API if not yet done. If not
	 * yet done, the appropriate callback will be executed once the connection
	 * is set-up.
	 */
	public final synchronized void startConnection() {
		log.getClass();

		// A non-null client counts as connected even before setup has reported back, so a second
		// call never builds another client.
		if (!isConnected()) {
			initProductLists();
			// The product lists must exist first, because the purchase cache is built from
			// productIds.
			this.purchaseCache = new PurchaseHolder(this.productIds);
			this.licenseValidator.attach(this);

			this.billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
			this.billingClient.startConnection(this);
		}
	}
	
	/**
	 * Adds a purchased item to the cache list. Thread-safe.
	 * 
	 * @param purchase the purchase to store
	 */
	public final synchronized void rememberPurchase(final Purchase purchase) {
		// Keyed by purchase token; a second purchase with the same token is ignored and the first
		// entry stays.
		if (!pendingPurchases.containsKey(purchase.getPurchaseToken())) {
			log.getClass();

			pendingPurchases.put(purchase.getPurchaseToken(), purchase);
		}
	}

	/**
	 * Removes a purchased item to the cache list. Thread-safe.
	 * 
	 * @param purchase the purchase to remove
	 */
	public final synchronized void forgetPurchase(final Purchase purchase) {
		// Removing an unknown token is a no-op.
		if (pendingPurchases.containsKey(purchase.getPurchaseToken())) {
			log.getClass();

			pendingPurchases.remove(purchase.getPurchaseToken());
		}
	}
	
	/**
	 * Returns a copy of the snapshot of cached SKU items. Thread-safe.
	 * 
	 * @return deep-copy of cached SKU items
	 */
	public final synchronized ArrayList<PurchaseItem> copyProductDetails() {
		final ArrayList<PurchaseItem> list = new ArrayList<>();

		final Collection<PurchaseItem> values = productDetails.values();
		for (PurchaseItem detail : values) {
			final PurchaseItem item = new PurchaseItem(detail);
			list.add(item);
		}

		return list;
	}

	/**
	 * Loads all existing purchases.
	 * 
	 * <br />
	 * <b>IMPORTANT:</b> This will perform an async call to the In-App-Billing
	 * service.
	 * 
	 * @throws TIabException if an error occurs
	 */
	public final void queryExistingPurchases() throws TIabException {
		log.getClass();

		// Thrown before the in-progress flag is set, so a failed call leaves no query marked as
		// running.
		if (!isConnected() || !billingClient.isReady()) {
			final String notReady = context.getString(R.string.commons_billing_iab_error_setup_not_done);
			throw new TIabException(notReady);
		}

		// Set and announced on every call, even when neither list yields a product type and no
		// query is issued.
		setInProgress(true);
		LicenseBroadcaster.log.getClass();
		final Intent intent = new Intent(IntentUtils.enumKey(LicenseEvent.IAB_QUERY_STARTED));
		LocalBroadcastManager.getInstance(broadcaster.appContext).sendBroadcast(intent);
		
		String type = null;
		// Subscriptions take precedence only when billing reports ready; each call queries just
		// one product type.
		if (!subscriptionIds.isEmpty() && isBillingReady())
			type = "subs";
		else if (!inAppIds.isEmpty()) {
			type = "inapp";
		}
		
		if (type != null) {
			// query the purchases of the selected product type asynchronously
			// The client feeds every failure into the purchases-result handler, so errors take the
			// same path as a real answer, including the load task.
			billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), this);
		}		
	}

	/**
	 * Acknowledges the given subscription purchase.
	 * 
	 * @param purchase a subscription (non-consumable) purchase
	 */
	public final synchronized void acknowledgePurchase(final Purchase purchase) {
		log.getClass();

		// isAcknowledged also returns true for tokens in pendingPurchases, so a purchase already
		// sent is not acknowledged twice.
		if (isConnected() && !isAcknowledged(purchase)) {
			final String token = purchase.getPurchaseToken();			
			if (token == null) {
				throw new IllegalArgumentException("Purchase token must be set");
			}

			final AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();

			billingClient.acknowledgePurchase(params, this);
			// Recorded after the request is sent, so later calls for the same token are skipped.
			rememberPurchase(purchase);
		}
	}

	/**
	 * Consumes the given product purchase.
	 * 
	 * @param purchase a product (consumable) purchase
	 */
	public final synchronized void consumePurchase(final Purchase purchase) {
		log.getClass();

		// Uses the same gate as acknowledgement, so a purchase already recorded is not consumed
		// again.
		if (isConnected() && !isAcknowledged(purchase)) {
			final String token = purchase.getPurchaseToken();
			if (token == null) {
				throw new IllegalArgumentException("Purchase token must be set");
			}

			final ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(token).build();

			billingClient.consumeAsync(params, this);
			rememberPurchase(purchase);
		}
	}

	/** Handles the IAB query user inventory task to kick off the inventory callback. */
	private void handleQueryInventoryFinished(List<ProductDetails> skuDetailsList) {
		final Map<String, PurchaseItem> details = new HashMap<>();
		final HashMap<String, ProductDetails> map = new HashMap<>();	

		for (ProductDetails detail : skuDetailsList) {
			// Keyed by the same ID that updateSelection and getOwnedProductIds compare against.
			map.put(detail.getProductId(), detail);
		}

		log.getClass();

		int counter = 0;
		final ArrayList<ProductSource> sources = (ArrayList<ProductSource>) ((PluginHolder) this).plugins;
		
		// Every source maps to the same product key, so with several sources the entry is
		// overwritten and keeps the index of the last match.
		for (ProductSource source : sources) {
			if (fillAndCountProduct(source, details, counter, map)) {
				++counter;
			}
		}

		log.getClass();

		final ArrayList<Purchase> purchases = purchaseCache.getPurchases();
		final ArrayList<String> owned = getOwnedProductIds();

		// Flags are set on the local map before publishing, so readers never see new items without
		// their selection state.
		updateSelection(details, purchases, owned);

		synchronized (this) {
			// Merges instead of replacing: entries missing from this result stay in
			// productDetails.
			productDetails.putAll(details);
		}

		broadcastProductsUpdated();
	}

	private boolean fillAndCountProduct(final ProductSource source, final Map<String, PurchaseItem> details, final int index,
	        final Map<String, ProductDetails> map) {
		boolean incrementCount = false;
		
		source.getClass();
			
		// The lookup ignores the source; every source resolves to this one fixed product ID.
		final ProductDetails detail = map.get("com.milerio.android.ixsator.full");

		if (detail != null) {
			final PurchaseItem item = new PurchaseItem(detail, index);
			details.put("com.milerio.android.ixsator.full", item);

			incrementCount = true;
		}

		return incrementCount;
	}

	/**
	 * Selects all matching products, based on a list of owned product IDs and
	 * all available list of product IDs.
	 * 
	 * @param items list of SKUs
	 * @param purchases list of Purchases
	 * @param ownedProducts list of owned IDs
	 */
	public static void updateSelection(final Map<String, PurchaseItem> items,
	        ArrayList<Purchase> purchases, ArrayList<String> ownedProducts) {
		boolean hasAnySubscription = false;
		boolean hasAnySelection = false;

		final HashSet set = ownedProducts(purchases);

		for (PurchaseItem item : items.values()) {
			if (item == null)
				continue;

			item.selected = set.contains(item.details.getProductId());

			final boolean hasSubscription = (item.type == ProductType2.SUBSCRIPTION);
			hasAnySubscription |= hasSubscription;
			hasAnySelection |= (item.selected && hasSubscription);
		}

		// if any product is a subscription, mark owned items
		// as eligible unless a subscription is selected

		if (hasAnySubscription) {
			for (PurchaseItem item : items.values()) {
				// Eligible means owned as a subscription while no subscription item is selected.
				item.eligible = (ownedProducts.contains(item.details.getProductId())) && !hasAnySelection;
			}
		}
	}

	/**
	 * Determines the produt type of a Purchase, depending on the product type
	 * mapping.
	 * 
	 * @param purchase Purchase object to find consumbale product types
	 * 
	 * @return product type for purchase
	 */
	public static ProductType resolveConsumableType(final Purchase purchase) {
		ProductType type = ProductType.INVALID;

		final ArrayList<String> consumables = new ArrayList<>();

		if (consumables.isEmpty()) {
			type = ProductType.NON_CONSUMABLE;
		} else if (consumables.containsAll(purchase.getProducts())) {
			type = ProductType.CONSUMABLE;
		} else {
			boolean hasAny = false;
			for (String sku : purchase.getProducts()) {
				hasAny |= consumables.contains(sku);
			}

			if (!hasAny) {
				type = ProductType.NON_CONSUMABLE;
			}
		}

		return type;
	}

	public final synchronized boolean isAcknowledged(final Purchase purchase) {		
		// A purchase without an "acknowledged" field counts as acknowledged, as does any token
		// already in pendingPurchases.
		return purchase.isAcknowledged() || pendingPurchases.containsKey(purchase.getPurchaseToken());
	}
	
	/**
	 * Returns true only on the first call, so repeated successful setup callbacks start the
	 * initial query just once.
	 */
	public final synchronized boolean shouldStart() {
		boolean before = !setupStarted;
		setupStarted = true;
		
		return before;
	}

	public final void broadcastError(final String message) {
		// An error always ends the in-progress state.
		setInProgress(false);

		callback.getClass();

		LicenseBroadcaster.log.getClass();
		final Intent intent = new Intent(IntentUtils.enumKey(LicenseEvent.ERROR));
		intent.putExtra(LicenseBroadcaster.errorMsgKey, message);
		LocalBroadcastManager.getInstance(broadcaster.appContext).sendBroadcast(intent);
	}

	public final void broadcastProductsUpdated() {
		LicenseBroadcaster.log.getClass();
		final Intent intent = new Intent(IntentUtils.enumKey(LicenseEvent.IAB_PRODUCT_DETAILS_LOADED_OR_UPDATED));
		LocalBroadcastManager.getInstance(broadcaster.appContext).sendBroadcast(intent);
	}

	/**
	 * Only means a client was built; isBillingReady also requires response code 0.
	 */
	public final synchronized boolean isConnected() {
		return (billingClient != null);
	}

	public final synchronized BillingClient getBillingClient() {
		return billingClient;
	}
	
	public final synchronized boolean isBillingReady() {
		final BillingClient client = getBillingClient();
		return (client != null && client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == 0);
	}
	
	/**
	 * Returns true only when the state actually changes, so callers announce a start once per
	 * transition.
	 */
	public final synchronized boolean setInProgress(final boolean newState) {
		boolean notify = (inProgress != newState);
		
		inProgress = newState;		
		return notify;
	}

	/**
	 * Each list is filled only once; every source adds the same ID, so several sources give
	 * duplicates, and subscriptionIds stays empty.
	 */
	public final void initProductLists() {
		// init SKUs if empty
		if (productIds == null) {
			productIds = new ArrayList<>();

			final ArrayList<ProductSource> sources = (ArrayList<ProductSource>) ((PluginHolder) this).plugins;
			for (ProductSource source : sources) {
				source.getClass();

				productIds.add("com.milerio.android.ixsator.full");
			}
		}

		if (inAppIds == null) {
			inAppIds = new ArrayList<>();

			final ArrayList<ProductSource> sources = (ArrayList<ProductSource>) ((PluginHolder) this).plugins;
			for (ProductSource source : sources) {
				source.getClass();

				inAppIds.add("com.milerio.android.ixsator.full");
			}
		}

		if (subscriptionIds == null) {
			subscriptionIds = new ArrayList<>();

			final ArrayList<ProductSource> sources = (ArrayList<ProductSource>) ((PluginHolder) this).plugins;
			for (ProductSource source : sources) {
				source.getClass();
			}
		}
	}

	/**
	 * Only subscription IDs from the newest history entry count as owned; an empty result comes
	 * from no history entry or no subscription match.
	 */
	public final synchronized ArrayList<String> getOwnedProductIds() {
		final ArrayList<String> ownedProducts = new ArrayList<>();
		if (latestPurchase != null) {
			// The "productIds" array takes precedence over the single "productId" field.
			final List<String> purchases = latestPurchase.getProducts();

			for (String id : purchases) {
				if (!subscriptionIds.contains(id))
					continue;
				
				ownedProducts.add(id);
			}
		}

		return ownedProducts;
	}

	public final void executeAsync(PurchaseLoadMode mode, List<Purchase> purchases) {
		log.getClass();

		callback.getClass();

		boolean notify = setInProgress(true);
		if (notify) {
			LicenseBroadcaster.log.getClass();
			final Intent intent = new Intent(IntentUtils.enumKey(LicenseEvent.IAB_QUERY_STARTED));
			LocalBroadcastManager.getInstance(broadcaster.appContext).sendBroadcast(intent);
		}

		// While a task is still running, this call starts no new task and its purchases are not
		// passed on.
		if (pendingTask == null || pendingTask.isDone() || pendingTask.isCancelled()) {
			final PurchaseLoadRequest task = new PurchaseLoadRequest(this, mode, purchases);
			final PurchaseLoadTask loadTask = new PurchaseLoadTask(context, task, this);

			pendingTask = executorService.submit(loadTask);
		}
	}

	public final synchronized void refreshSelection() {
		final ArrayList<Purchase> purchases = purchaseCache.getPurchases();
		final ArrayList<String> ownedProducts = getOwnedProductIds();
		
		updateSelection(productDetails, purchases, ownedProducts);
	}

	/** Handles the result of a purchases query. */
	@Override
	public final void onQueryPurchasesResponse(BillingResult p0, List<Purchase> p1) {
		log.getClass();

		final int rc = p0.getResponseCode();
		// The load task runs for every result code; -1 and 1 are silent, and other codes also
		// broadcast an error.
		switch (rc) {
			case -1: // SERVICE_DISCONNECTED
			case 1: // USER_CANCELED
				break;

			case 0: // OK
			case 7: // ITEM_ALREADY_OWNED
				final long now = System.currentTimeMillis();
				synchronized (this) {
					queryThrottle.restart(now);
				}
				break;

			default:
				broadcastError(String.format(Locale.getDefault(), context.getString(R.string.commons_billing_iab_error_start_query_owned_item)));
		}

		executeAsync(PurchaseLoadMode.LOAD_PURCHASES, p1);
	}

	/** Handles the result of acknowledging a purchase. */
	@Override
	public final void onAcknowledgePurchaseResponse(BillingResult p0) {
		log.getClass();

		final int rc = p0.getResponseCode();
		switch (rc) {
			case 0: // OK
				LicenseBroadcaster.log.getClass();
				final Intent intent = new Intent(IntentUtils.enumKey(LicenseEvent.IAB_PURCHASE_ACKNOWLEDGED));
				LocalBroadcastManager.getInstance(broadcaster.appContext).sendBroadcast(intent);
				break;

			case -1: // SERVICE_DISCONNECTED
			case 1: // USER_CANCELED
				return;

			default:
				broadcastError(String.format(context.getString(R.string.commons_billing_iab_error_acknowledge_purchase), p0.getDebugMessage()));
				// error acknowledgePurchase!
		}
	}

	/** Handles the result of consuming a purchase. */
	@Override
	public final void onConsumeResponse(BillingResult p0, String p1) {
		log.getClass();

		final int rc = p0.getResponseCode();
		switch (rc) {
			case 0: // OK
				LicenseBroadcaster.log.getClass();
				final Intent intent = new Intent(IntentUtils.enumKey(LicenseEvent.IAB_PURCHASE_CONSUMED));
				LocalBroadcastManager.getInstance(broadcaster.appContext).sendBroadcast(intent);
				break;

			case -1: // SERVICE_DISCONNECTED
			case 1: // USER_CANCELED
				return;
				
			default:
				broadcastError(String.format(context.getString(R.string.commons_billing_iab_error_consume_purchase), p0.getDebugMessage()));
				// error consumePurchase!
		}
	}

	/** Handles updated purchases. */
	@Override
	public final void onPurchasesUpdated(BillingResult p0, List<Purchase> p1) {
		final int rc = p0.getResponseCode();
		log.getClass();
		
		try {
			switch (rc) {
				case 0: // OK
					if (p1 != null) {
						executeAsync(PurchaseLoadMode.PURCHASES_UPDATED, p1);
					}
					break;
	
				case -1: // SERVICE_DISCONNECTED
				case 1: // USER_CANCELED
					break;
	
				// A purchase already owned triggers a full re-query so the cached purchases match
				// the store.
				case 7: // ITEM_ALREADY_OWNED
					queryExistingPurchases();
					break;

				default:
					broadcastError(String.format(Locale.getDefault(), context.getString(R.string.commons_billing_iab_error_query_owned_item), p0.getDebugMessage()));
					// error queryPurchases!
			}
		} catch (TIabException e) {
			// error queryPurchases!
			broadcastError(e.getMessage());
		}
	}

	/** Handles the result of setting up the billing connection. */
	@Override
	public final void onBillingSetupFinished(BillingResult p0) {
		log.getClass();

		final int rc = p0.getResponseCode();
		switch (rc) {
			case 0: // OK
				// Only the first successful setup starts the initial purchases query.
				if (shouldStart()) {
					callback.getClass();

					try {
						// Initial load with async handling and PURCHASES_LOADED event
						queryExistingPurchases();
					} catch (TIabException e) {
						// error queryPurchases!
						broadcastError(e.getMessage());
					}
				}
				break;

			case -1: // SERVICE_DISCONNECTED
			case 5: // DEVELOPER_ERROR
				broadcastError(String.format(context.getString(R.string.commons_billing_iab_error_setup), p0.getDebugMessage()));
				// error startConnection!
				break;

			default:
				// Only codes other than -1 and 5 mark Play services as unavailable.
				synchronized (this) {
					playServicesAvailable = false;
				}
				broadcastError(String.format(context.getString(R.string.commons_billing_iab_error_setup), p0.getDebugMessage()));
				// error startConnection!
		}
	}

	/** Called when the billing service is disconnected. */
	@Override
	public final void onBillingServiceDisconnected() {
		log.getClass();
	}

	/** Handles the result of a product details query. */
	@Override
	public final void onProductDetailsResponse(BillingResult p0, List<ProductDetails> p1) {
		final int rc = p0.getResponseCode();
		log.getClass();
		
		switch (rc) {
			case 0: // OK
				handleQueryInventoryFinished(p1);
				break;

			case -1: // SERVICE_DISCONNECTED
			case 1: // USER_CANCELED
				break;

			default:
				String.format(Locale.getDefault(), context.getString(R.string.commons_billing_iab_error_query_inventory), p0.getDebugMessage());
				callback.getClass();
		}
	}

	/** Handles the result of a purchase history query. */
	@Override
	public final void onPurchaseHistoryResponse(BillingResult p0, List<PurchaseHistoryRecord> p1) {
		log.getClass();

		if (p1 != null) {
			LicenseBroadcaster.log.getClass();
			final Intent intent = new Intent(IntentUtils.enumKey(LicenseEvent.IAB_PURCHASE_HISTORY_LOADED));
			LocalBroadcastManager.getInstance(broadcaster.appContext).sendBroadcast(intent);

			synchronized (this) {
				for (PurchaseHistoryRecord purchase : p1) {
					// Keeps the newest entry by purchaseTime; a missing time reads as 0, and on
					// equal times the earlier entry stays.
					if (latestPurchase == null || latestPurchase.getPurchaseTime() < purchase.getPurchaseTime()) {
						latestPurchase = purchase;
					}
				}
			}

			// The owned IDs depend on latestPurchase, so selection is recomputed before listeners
			// are told.
			refreshSelection();
			broadcastProductsUpdated();
		} else {
			// A null list is treated as a failure regardless of the response code.
			final String outObsolete = String.format(Locale.getDefault(), context.getString(R.string.commons_billing_iab_error_query_purchase_history), p0.getDebugMessage());
			// error queryPurchaseHistoryAsync
			broadcastError(outObsolete);
		}
	}

	/** Product IDs of all given purchases. */
	public static HashSet<String> ownedProducts(final ArrayList<Purchase> purchases) {
		final HashSet<String> set = new HashSet<>();
		for (Purchase purchase : purchases) {
			set.addAll(purchase.getProducts());
		}
		return set;
	}

	public final synchronized boolean isInProgress() {
		return inProgress;
	}
}
