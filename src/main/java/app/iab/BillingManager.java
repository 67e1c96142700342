package app.iab;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.vending.billing.TIabException;
import logging.Logger2;

import app.plugin.PluginHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Simplifier helper for sequencing of Billing method / result pairs. Let the client call simple methods, which
 * will throw an exception if there is any error.
 */
public final class BillingManager implements PurchaseHistoryResponseListener, ProductDetailsResponseListener,
		PurchasesUpdatedListener
{
	public static final Logger2 logger = BillingAndLicensing.log;

	/** Where we are */
	public final Context context;

	/** What we are working with */
	public final Activity activity;

	/** Who we are working with */
	public final BillingManager2 client;

	/** Second reference to the same client */
	public final BillingManager2 owner;

	/**
	 * Simple constructor to establish this instance with the basic data required
	 * 
	 * @param client
	 * @param activity
	 */
	public BillingManager(final BillingManager2 client, final Activity activity)
	{
		// The client must be non-null, since context is read from it.
		this.context = client.context;
		this.client = client;
		this.owner = client;
		this.activity = activity;
	}

	/**
	 * Ensure that the client is ready, with a valid billing client connection
	 * 
	 * @return the client instance
	 * 
	 * @throws TIabException if it's not ready and we cannot continue
	 */
	public BillingManager2 requireConnectedClient() throws TIabException
	{
		// Connection is checked on every call rather than cached.
		if (this.client.isConnected()) return this.client;

		throw new TIabException(this.context.getString(R.string.commons_billing_iab_error_not_connected));
	}

	/**
	 * The listener callbacks are forwarded unchanged to the client.
	 */
	@Override
	public void onProductDetailsResponse(final BillingResult result, final List<ProductDetails> list)
	{
		this.client.onProductDetailsResponse(result, list);
	}

	@Override
	public void onPurchasesUpdated(final BillingResult result, final List<Purchase> list)
	{
		this.client.onPurchasesUpdated(result, list);
	}

	@Override
	public void onPurchaseHistoryResponse(final BillingResult result, final List<PurchaseHistoryRecord> list)
	{
		this.client.onPurchaseHistoryResponse(result, list);
	}

	/**
	 * Launch a purchase flow for the specified product
	 * 
	 * @param details specifies the product to be launched
	 * @param params
	 * 
	 * @throws TIabException if any error occurs
	 */
	public void launchPurchaseFlow(final ProductDetails details, final Purchase params) throws TIabException
	{
		final BillingManager2 client = this.requireConnectedClient();

		final List<ProductDetails.SubscriptionOfferDetails> o = details.getSubscriptionOfferDetails();
		BillingFlowParams.SubscriptionUpdateParams updateParams = null;
		// The offer token comes from the first subscription offer. It is null when there is none,
		// and the library then refuses to build the product parameters.
		final String offerToken = (null != o && 0 < o.size()) //
				? o.get(0).getOfferToken() //
				: null;

		// product details parameters
		final BillingFlowParams.ProductDetailsParams lpfDetails = BillingFlowParams.ProductDetailsParams.newBuilder()
				.setProductDetails(details).setOfferToken(offerToken).build();

		// subscription update parameters, only if an old purchase token is given
		if (null != params && !TextUtils.isEmpty(params.getPurchaseToken()))
		{
			// Replacement mode 1 is used, with no external transaction id.
			updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
					.setOldPurchaseToken(params.getPurchaseToken()).setSubscriptionReplacementMode(1).build();
		}

		// billing flow parameters
		final BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
		flowBuilder.setProductDetailsParamsList(Collections.singletonList(lpfDetails));
		if (null != updateParams)
		{
			flowBuilder.setSubscriptionUpdateParams(updateParams);
		}

		final BillingClient billingClient;
		// Only the read of billingClient is locked. The launch call itself runs outside the lock.
		synchronized (client)
		{
			billingClient = client.billingClient;
		}

		final BillingFlowParams lpfParams = flowBuilder.build();
		billingClient.launchBillingFlow(this.activity, lpfParams);
	}

	/**
	 * Query the play store for InApp products
	 * 
	 * @throws TIabException in case of errors
	 */
	public void queryInAppProducts() throws TIabException
	{
		final BillingManager2 client = this.requireConnectedClient();

		final boolean setupDone;
		synchronized (client)
		{
			setupDone = client.setupStarted;
		}
		// setupDone is read under the client lock and must be true before querying.
		if (!setupDone) throw new TIabException(this.context.getString(R.string.commons_billing_iab_error_setup_not_done));

		final ArrayList<ProductSource> sources = ((PluginHolder) client).plugins;
		// With no sources, the method returns without querying, and no callback follows.
		if (null == sources || sources.isEmpty()) return;

		final ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
		for (final ProductSource source : sources)
		{
			// There is one entry per source, but each uses the same fixed type and id. Source
			// fields are not read.
			products.add(QueryProductDetailsParams.Product.newBuilder()
					.setProductType("inapp") //$NON-NLS-1$
					.setProductId("com.milerio.android.ixsator.full") //$NON-NLS-1$
					.build());
		}

		final QueryProductDetailsParams request = QueryProductDetailsParams.newBuilder().setProductList(products).build();

		// Results arrive through this instance's callbacks, which forward them to the client.
		client.getBillingClient().queryProductDetailsAsync(request, this);
	}

	/**
	 * Query the play store for Subscription
	 * 
	 * @throws TIabException in case of errors
	 */
	public void querySubscriptions() throws TIabException
	{
		final BillingManager2 client = this.requireConnectedClient();

		final boolean setupDone;
		synchronized (client)
		{
			setupDone = client.setupStarted;
		}
		if (!setupDone) throw new TIabException(this.context.getString(R.string.commons_billing_iab_error_setup_not_done));

		String productType = null;
		// Subscriptions are queried only when ids exist and the device supports them. Otherwise
		// the method returns silently.
		if (!this.client.subscriptionIds.isEmpty() && this.client.isBillingReady()) productType = "subs"; //$NON-NLS-1$
		if (null == productType) return;

		final BillingClient google = client.getBillingClient();
		// When the billing client is not ready, the library still reports the error through the
		// history callback with a null list, so the client gets a callback.
		google.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType(productType).build(), this);
	}
}
