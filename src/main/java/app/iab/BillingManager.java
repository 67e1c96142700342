package app.iab;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import builders.ParamsBuilder;
import collections.ArrayFixedList;
import collections.FixedList;
import collections.FixedListIterator;
import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.q0_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.x_2;
import com.android.billingclient.api.y_2;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.vending.billing.TIabException;
import holders.ValueHolder;
import logging.Logger2;
import purchasing.ProductBillingManager;
import queries.ProductQueryParams;
import tasks.CallbackTask;
import updates.UpdateParamsBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Simplifier helper for sequencing of Billing method / result pairs. Let the client call simple methods, which
 * will throw an exception if there is any error.
 */
public final class BillingManager implements com.android.billingclient.api.r_2, com.android.billingclient.api.u_2,
		com.android.billingclient.api.w_2
{
	public static final Logger2 logger = BillingAndLicensing.logger;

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
	public void b(final j_2 result, final ArrayList list)
	{
		this.client.b(result, list);
	}

	@Override
	public void c(final j_2 result, final List list)
	{
		this.client.c(result, list);
	}

	@Override
	public void d(final j_2 result, final ArrayList list)
	{
		this.client.d(result, list);
	}

	/**
	 * Launch a purchase flow for the specified product
	 * 
	 * @param details specifies the product to be launched
	 * @param params
	 * 
	 * @throws TIabException if any error occurs
	 */
	public void launchPurchaseFlow(final q_2 details, final s_2 params) throws TIabException
	{
		final BillingManager2 client = this.requireConnectedClient();

		final List o = details.i;
		UpdateParamsBuilder updateBuilder = null;
		// The offer token comes from the first entry of details.i. It is null when that list is
		// null or empty.
		final String offerToken = (null != o && 0 < o.size()) //
				? ((p_2) o.get(0)).a //
				: null;

		// product details parameters
		final ParamsBuilder productBuilder = new ParamsBuilder(15, false);
		productBuilder.first = details;
		// The default token is stored first, but it is replaced by the offer token whenever the
		// method continues past the empty check.
		if (null != details.a())
		{
			final String defaultToken = details.a().b;
			if (null != defaultToken) productBuilder.second = defaultToken;
		}
		// An empty offer token aborts before anything is launched.
		if (TextUtils.isEmpty(offerToken)) throw new IllegalArgumentException("offerToken can not be empty");
		productBuilder.second = offerToken;

		final q_2 product = (q_2) productBuilder.first;
		if (null == product) throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
		if (null != product.i && null == offerToken) throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");

		final f_2 lpfDetails = new f_2(productBuilder);

		final FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
		final Object[] items = { lpfDetails };
		if (null == items[0]) throw new NullPointerException("at index 0");
		final ArrayFixedList products = new ArrayFixedList(1, items);

		// subscription update parameters, only if an old purchase token is given
		if (null != params && !TextUtils.isEmpty(params.b()))
		{
			final String oldToken = params.b();
			// Exactly one of an old token or an external transaction id must be supplied. Here the
			// external id is always null.
			final boolean hasOldPurchase = !(TextUtils.isEmpty(oldToken) && TextUtils.isEmpty(null));
			final boolean hasExternalId = !TextUtils.isEmpty(null);
			if (hasOldPurchase && hasExternalId) throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
			if (!hasOldPurchase && !hasExternalId) throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");

			updateBuilder = new UpdateParamsBuilder(1);
			updateBuilder.oldToken = oldToken;
			// Replacement mode 1 is used, with no external transaction id.
			updateBuilder.replacementMode = 1;
			updateBuilder.externalTransactionId = null;
		}

		// billing flow parameters
		final ParamsBuilder flowBuilder = new ParamsBuilder(14, false);
		// The default update uses c 0 and b true. It is replaced whole when update parameters
		// exist.
		final g_2 defaultUpdate = new g_2(0);
		defaultUpdate.c = 0;
		defaultUpdate.b = true;
		flowBuilder.second = defaultUpdate;
		flowBuilder.first = new ArrayList<>(products);
		if (null != updateBuilder)
		{
			final g_2 update = new g_2(0);
			update.d = (String) updateBuilder.oldToken;
			update.c = updateBuilder.replacementMode;
			update.e = (String) updateBuilder.externalTransactionId;
			flowBuilder.second = update;
		}

		final d_2 billingClient;
		// Only the read of billingClient is locked. The launch call itself runs outside the lock.
		synchronized (client)
		{
			billingClient = client.billingClient;
		}

		final h_2 lpfParams = flowBuilder.build();
		billingClient.f(this.activity, lpfParams);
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
			setupDone = client.setupDone;
		}
		// setupDone is read under the client lock and must be true before querying.
		if (!setupDone) throw new TIabException(this.context.getString(R.string.commons_billing_iab_error_setup_not_done));

		final ArrayList<ProductSource> sources = ((ProductBillingManager) client).products;
		// With no sources, the method returns without querying, and no callback follows.
		if (null == sources || sources.isEmpty()) return;

		final ArrayList<y_2> products = new ArrayList<y_2>();
		for (final ProductSource source : sources)
		{
			// There is one entry per source, but each uses the same fixed type and id. Source
			// fields are not read.
			final x_2 builder = new x_2(0);
			builder.c = "inapp"; //$NON-NLS-1$
			builder.b = "com.milerio.android.ixsator.full"; //$NON-NLS-1$

			products.add(new y_2(builder));
		}

		final ValueHolder query = new ValueHolder(10, false);
		if (products.isEmpty()) throw new IllegalArgumentException("Product list cannot be empty.");

		// all products must be of the same type
		final HashSet productTypes = new HashSet();
		for (final y_2 product : products)
		{
			// "play_pass_subs" is left out of the same-type check. All entries here are "inapp",
			// so the set holds one type.
			if (!"play_pass_subs".equals(product.b)) productTypes.add(product.b);
		}
		if (productTypes.size() > 1) throw new IllegalArgumentException("All products should be of the same product type.");

		// query.value is assigned and null-checked in one expression.
		if ((query.value = com.google.android.gms.internal.play_billing.c0_2.v(products)) == null) throw new IllegalArgumentException("Product list must be set to a non empty list.");

		final ProductQueryParams request = new ProductQueryParams(query, (byte) 0);

		// Results arrive through this instance's callbacks, which forward them to the client.
		client.getBillingClient().g(request, this);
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
			setupDone = client.setupDone;
		}
		if (!setupDone) throw new TIabException(this.context.getString(R.string.commons_billing_iab_error_setup_not_done));

		String productType = null;
		// Subscriptions are queried only when ids exist and the device supports them. Otherwise
		// the method returns silently.
		if (!this.client.subscriptionIds.isEmpty() && this.client.isSupportSubscriptions()) productType = "subs"; //$NON-NLS-1$
		if (null == productType) return;

		final d_2 google = client.getBillingClient();
		// When the billing client is not ready, the error is still reported through d with a null
		// list, so the client gets a callback.
		if (!google.e())
		{
			final j_2 result = q0_2.k;
			google.B(2, 11, result);
			this.d(result, null);
		}
		else if (d_2.i(new a0_2(google, productType, this, 3), 30000L, new CallbackTask(2, google, this), google.z(), google.m()) == null)
		{
			final j_2 result = google.j();
			google.B(25, 11, result);
			this.d(result, null);
		}
	}
}
