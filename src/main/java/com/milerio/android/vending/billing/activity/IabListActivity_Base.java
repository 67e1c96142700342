package com.milerio.android.vending.billing.activity;

import app.dispatch.DispatchTask;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.impl.x0_2;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.RecyclerView;

import util.SetUtils;
import app.camera.CameraStateHolder;
import licensing.BillingAndLicensing;
import app.iab.BillingManager;
import app.iab.BillingManager2;
import app.iab.LicenseEvent;
import app.iab.LicenseFeature;
import app.iab.LicenseListener;
import app.iab.LicenseStatus;
import app.iab.MoasLicensingManager;
import app.iab.PurchaseHolder;
import app.iab.PurchaseItem;
import app.shared.TaskDispatcher;
import loaders.LoaderEntry;
import loaders.LoaderRegistry;

import productlist.ProductListHost;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.s_2;
import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.vending.billing.BillingAndLicensingBroadcast$Receiver;
import com.milerio.android.vending.billing.TIabException;

import collect.ArraySequence;
import collect.EmptySequence;
import collect.ImmutableSequence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Future;

import app.billing.ActivityHolder;
import app.billing.BillingState;
import app.billing.ErrorListener;
import app.billing.UiRefreshTask;

import broadcast.BroadcastQueue;

import pattern.finder.ReaderSetupManager;

import logging.Logger2;
import logging.LoggerFactory2;

/**
 * Abstract base for the in-app billing product screens. Subclasses supply initPage and
 * refreshViews and may override initViews. This class restores billing state, attaches loader
 * callbacks, listens for license broadcasts and starts purchase flows.
 */
public abstract class IabListActivity_Base extends AppCompatActivity implements ProductListHost, ErrorListener, LicenseListener {

    // Logger
    public static final Logger2 logger = LoggerFactory2.getLogger("ACME IabListActivity");

    // Billing and Licensing management
    public BillingAndLicensing billingAndLicensing;
    public BillingState billingState;
    public BillingAndLicensingBroadcast$Receiver receiver;

    // Tasks
    public TaskDispatcher taskDispatcher;
    public final DispatchTask dispatchTask;

    // UI
    public ActivityHolder activityHolder;
    public boolean resumed;
    public TextView titleView;
    public TextView messageView;
    public TextView statusView;
    public TextView priceView;
    public TextView errorView;
    public RelativeLayout waitLayout;
    public RelativeLayout buttonLayout;
    public Button purchaseButton;
    public Button cancelButton;
    public RecyclerView productList;

    public boolean pendingRefresh;
    public boolean subscriptionEnabled;

    public IabListActivity_Base() {
        dispatchTask = new DispatchTask(20, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create Iab Client
        BillingAndLicensing iabConfig = ((TApplication) getApplication()).billingAndLicensing;
        // The application must have built its BillingAndLicensing before any of these screens
        // opens, so creation fails at once when it is missing.
        if (iabConfig == null) {
            throw new IllegalStateException("Internal Error: BillingAndLicensing required.");
        } else {
            this.billingAndLicensing = iabConfig;
            subscriptionEnabled = billingAndLicensing.features.contains(LicenseFeature.STORE_IAB_Subscription);
        }

        // Create Billing state and restore saved state
        billingState = new BillingState(this);
        // The keys must match those written in onSaveInstanceState. A missing progress reads as 0
        // and a missing button flag as disabled.
        if (savedInstanceState != null) {
            billingState.selectedProduct = savedInstanceState.getString("PRODUCT_SELECTED");
            billingState.showWaitLayout = savedInstanceState.getBoolean("SHOW_WAIT_LAYOUT");
            billingState.error = savedInstanceState.getString("ERROR");
            billingState.progress = savedInstanceState.getInt("PROGRESS", 0);
            billingState.buttonEnabled = savedInstanceState.getBoolean("BUTTON_ENABLED", false);
        }


        // Create loader callbacks and initialize the loader
        this.taskDispatcher = new TaskDispatcher(this, this, 25, false);
        ReaderSetupManager loaderManager = ReaderSetupManager.of(this);
        LoaderRegistry loaderRegistry = (LoaderRegistry) loaderManager.registry;
        // These are the loader manager's own guards: loaders may not be initialised while one is
        // being created, and only on the main thread.
        if (loaderRegistry.creating) {
            throw new IllegalStateException("Called while creating a loader");
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("initLoader must be called on the main thread");
        }
        // Loader id 0 survives activity recreation. When it already exists, only the callbacks are
        // swapped to this instance's dispatcher.
        LoaderEntry loaderEntry = (LoaderEntry) loaderRegistry.loaders.get(0, null);
        if (loaderEntry == null) {
            loaderManager.createLoader(0, taskDispatcher, null);
        } else {
            // Reuse the existing loader and attach the new callbacks to it
            x0_2 observer = new x0_2(loaderEntry.loader, taskDispatcher);
            t_2 owner = (t_2) loaderManager.owner;
            // The new observer is attached before the old one is removed. The entry then records
            // the new owner and observer so the next recreation can remove this one.
            loaderEntry.observe(owner, observer);
            x0_2 previousObserver = loaderEntry.observer;
            if (previousObserver != null) {
                loaderEntry.removeObserver(previousObserver);
            }
            loaderEntry.owner = owner;
            loaderEntry.observer = observer;
        }

        // Set Layout and initialize views
        initViews();


        // Initialize page
        initPage();
        // Views from initViews and the page from initPage must exist before this first refresh.
        refreshViews(true);

        // Register
        logger.getClass();
        // The receiver is registered only after the views are ready, because its events lead to
        // refreshViews. onDestroy unregisters it.
        this.receiver = new BillingAndLicensingBroadcast$Receiver(this, this);
        receiver.register();

        // Both flags stay false until onResume.
        pendingRefresh = false;
        resumed = false;
    }

    /**
     * Empty hook; subclasses set the layout and look up views here.
     */
    public void initViews() {
    }



    @Override
    public final void onDestroy() {
        BillingAndLicensingBroadcast$Receiver receiver = this.receiver;
        try {
            // An IllegalArgumentException from unregistering is ignored, so destruction always
            // reaches super.onDestroy.
            BroadcastQueue.getInstance(receiver.context).unregisterReceiver(receiver);
        } catch (IllegalArgumentException ex) {
            // ignored
        }
        this.receiver = null;
        logger.getClass();

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Failures are reported through onMessage instead of being thrown, so the MOAS refresh
            // below still runs.
            billingAndLicensing.refresh(true);
        } catch (TIabException ex) {
            onMessage(ex.getMessage());
        }

        try {
            MoasLicensingManager moasValidator = billingAndLicensing.moasValidator;
            if (moasValidator != null) {
                // A validator that has already started counts as busy; the busy message is shown
                // instead of starting a second query.
                if (moasValidator.started) {
                    throw new TIabException(billingAndLicensing.context.getString(R.string.commons_billing_and_licensing_error_busy_requerying));
                }
                moasValidator.refresh(false);
            }
        } catch (TIabException ex) {
            onMessage(ex.getMessage());
        }

        // activity has come to the top of the stack: we can show messages now
        pendingRefresh = false;
        resumed = true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putString("PRODUCT_SELECTED", billingState.selectedProduct);
        outState.putBoolean("SHOW_WAIT_LAYOUT", billingState.showWaitLayout);
        outState.putString("ERROR", billingState.error);
        outState.putInt("PROGRESS", billingState.progress);
        outState.putBoolean("BUTTON_ENABLED", billingState.buttonEnabled);
    }


    /**
     * Show a message or an error for light weight monitors like a status bar label
     *
     * @param message The message.
     */
    @Override
    public final void onMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            // For this one error, the billing client is torn down and set up again instead of only
            // showing the message.
            if (message.contains("-1012:" + "Google Play Service not started")) {
                String stupidErrorMessage = "-1012:Google Play Service not started";
                logger.info("IabListActivity - error " + stupidErrorMessage);
                logger.info("try killing Iab and restarting it");
                BillingManager2 iab = billingAndLicensing.iabClient;
                if (null != iab) {
                    // Disconnect the billing client and set it up again
                    synchronized (iab) {
                        if (iab.isConnected()) {
                            iab.billingClient.c();
                            iab.billingClient = null;
                            Future<?> setupFuture = iab.setupFuture;
                            if (setupFuture != null) {
                                setupFuture.cancel(true);
                            }
                            iab.pendingRequests.clear();
                        }
                    }
                    // Setup restarts even when the client was not connected.
                    iab.startSetup();
                }
            }
        }
        // Every call hides the wait layout and replaces the error, so an empty message clears the
        // shown error.
        billingState.showWaitLayout = false;
        logger.getClass();
        billingState.error = message;
        // The UI refresh runs 50 ms later on a new Timer, not inline.
        new Timer().schedule(new UiRefreshTask(this), 50);
    }

    @Override
    public void onEvent(LicenseEvent event) {
        switch (event) {
            case IAB_QUERY_STARTED:
            case MOAS_QUERY_STARTED:
                refreshViews(true);
                break;
            case IAB_PURCHASES_LOADED:
                // Once purchases are loaded, the old error is cleared and products and
                // subscriptions are brought up to date.
                billingState.error = "";
                logger.getClass();

                // Load the in-app products if none are known yet, otherwise refresh them
                BillingManager billingController = billingState.controller;
                if (null != billingController) {
                    try {
                        BillingManager2 iab = billingController.requireConnectedClient();
                        boolean emptyProducts;
                        synchronized (iab) {
                            emptyProducts = iab.productDetails.isEmpty();
                        }
                        // The first load queries the products. Later loads only refresh the
                        // selection and broadcast the known products again.
                        if (emptyProducts) {
                            billingController.queryInAppProducts();
                        } else {
                            billingController.delegate.refreshSelection();
                            BillingManager2 billingClient = billingController.client;
                            billingClient.broadcastProductsUpdated();
                        }
                    } catch (TIabException e) {
                        BillingManager2 billingClient = billingController.client;
                        billingClient.broadcastError(e.getMessage());
                    }
                }

                // Query the subscriptions if none of the owned products is a subscription
                billingController = billingState.controller;
                if (null != billingController) {
                    try {
                        BillingManager2 iab = billingController.requireConnectedClient();
                        // Subscriptions are queried only when subscription ids exist and none of
                        // them is owned. With ids {a, b}: owned {c} queries, owned {a} skips.
                        if (!iab.subscriptionIds.isEmpty()) {
                            Collection<String> subscribedProducts = new ArrayList<>();
                            Collection<String> ownedProducts = SetUtils.toHashSet(iab.purchaseCache.getPurchases());
                            for (String ownedProduct : ownedProducts) {
                                if (iab.subscriptionIds.contains(ownedProduct)) {
                                    subscribedProducts.add(ownedProduct);
                                }
                            }
                            if (subscribedProducts.isEmpty()) {
                                billingController.querySubscriptions();
                            }
                        }
                    } catch (TIabException e) {
                        BillingManager2 billingClient = billingController.client;
                        billingClient.broadcastError(e.getMessage());
                    }
                }

                refreshViews(true);
                break;
            case IAB_PRODUCT_DETAILS_LOADED_OR_UPDATED:
            case MOAS_ACTIVATION_CODE_READ:
            case MOAS_LICENSE_APPLIED:
                billingState.error = "";
                logger.getClass();
                billingState.showWaitLayout = false;
                refreshViews(true);
                break;
            default:
                break;
        }
    }


    public abstract void initPage();

    public abstract void refreshViews(boolean refreshRequired);

    /**
     * Called when an item is chosen. The choice is recorded, and a purchase flow starts based on
     * the item type ordinal: 0 for a one-time product, 1 for a subscription. Without a controller
     * nothing happens, not even the selection.
     */
    public void onBillingStateChanged(PurchaseItem item) {
        BillingManager billingController = billingState.controller;
        if (null == billingController) {
            return;
        }
        PurchaseHolder purchases = billingState.client.purchaseCache;
        String selectedProduct = item.details.c;
        billingState.selectedProduct = selectedProduct;
        boolean itemPurchased = SetUtils.toHashSet(purchases.getPurchases()).contains(selectedProduct);

        Context context = billingController.context;
        BillingManager2 billingClient = billingController.client;
        BillingManager2 delegate = billingController.delegate;

        Context billingContext = billingState.context;

        q_2 details;
        switch (item.type.ordinal()) {
            case 0:
                // one-time product
                if (itemPurchased) {
                    Toast.makeText(billingContext, billingContext.getString(R.string.commons_billing_iab_error_product_already_purchased), Toast.LENGTH_LONG).show();
                    break;
                }
                // Only one purchase flow may run at a time; otherwise an error is broadcast.
                if (!delegate.isInProgress()) {
                    try {

                        BillingManager2 iab = billingController.requireConnectedClient();

                        details = item.details;

                        CameraStateHolder paramsBuilder = new CameraStateHolder(15, false);
                        paramsBuilder.primary = (details);
                        if (details.a() != null) {
                            details.a().getClass();
                            String offerToken = details.a().b;
                            if (offerToken != null) {
                                paramsBuilder.secondary = (offerToken);
                            }
                        }

                        q_2 productDetails = (q_2) paramsBuilder.primary;

                        // These checks match the builder's own rules. Details are required, and
                        // when field i is set an offer token is required too.
                        if (productDetails == null) {
                            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                        }
                        if (productDetails.i != null) {
                            if (((String) paramsBuilder.secondary) == null) {
                                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                            }
                        }


                        f_2 productDetailsParams = new f_2(paramsBuilder);
                        EmptySequence emptySequence = ImmutableSequence.EMPTY;
                        Object[] paramsArray = {productDetailsParams};
                        if (paramsArray[0] == null) {
                            throw new NullPointerException("at index 0");
                        }
                        // The billing parameters carry exactly this one product.
                        ArraySequence productDetailsParamsList = new ArraySequence(1, paramsArray);

                        CameraStateHolder billingParamsBuilder = new CameraStateHolder(14, false);

                        g_2 billingFlowParams = new g_2(0);
                        billingFlowParams.c = (0);
                        billingFlowParams.b = (true);

                        billingParamsBuilder.secondary = (billingFlowParams);
                        billingParamsBuilder.primary = new ArrayList<>(productDetailsParamsList);
                        h_2 billingParams = billingParamsBuilder.buildBillingParams();

                        d_2 ibsh;
                        // The client reference is read under the lock because onMessage can set it
                        // to null during a reconnect.
                        synchronized (iab) {
                            ibsh = iab.billingClient;
                        }
                        ibsh.f(billingController.activity, billingParams);

                    } catch (TIabException e) {
                        billingClient.broadcastError(e.getMessage());
                    }
                } else {
                    billingClient.broadcastError(context.getString(R.string.commons_billing_iab_error_start_purchase));
                }
                break;
            case 1:
                // subscription
                if (itemPurchased) {
                    Toast.makeText(billingContext, billingContext.getString(R.string.commons_billing_iab_error_subscription_already_purchased), Toast.LENGTH_LONG).show();
                }
                if (!delegate.isInProgress()) {
                    try {
                        BillingManager2 iab = billingController.requireConnectedClient();

                        PurchaseHolder cache = iab.purchaseCache;
                        Collection<s_2> personalPurchases = new ArrayList<>(cache.getPurchases());
                        // More than one owned purchase is only logged; the loop below picks one.
                        if (personalPurchases.size() > 1) {
                            BillingManager.logger.warn("More than 1 product subscribed!!! Please examine the product list.");
                        }
                        s_2 replacementToken = null;
                        // The replacement is the owned subscription purchase with the latest
                        // purchaseTime. For times 100 and 250 the one at 250 wins, and on a tie
                        // the first one seen is kept.
                        for (s_2 ownedPurchase : personalPurchases) {

                            s_2 purchase = ownedPurchase;
                            List<String> productIdList = purchase.a();
                            boolean isSubscriptionToReplace = false;
                            for (String ownedId : productIdList) {
                                // restore subscriptions by checking subscription ids only
                                isSubscriptionToReplace |= iab.subscriptionIds.contains(ownedId);
                            }
                            if (isSubscriptionToReplace) {
                                if (null == replacementToken) {
                                    replacementToken = purchase;
                                } else {
                                    s_2 theCurrentReplacementToken;
                                    theCurrentReplacementToken = replacementToken;
                                    long currentPurchaseTime = theCurrentReplacementToken.c.optLong("purchaseTime");

                                    long candidatePurchaseTime = purchase.c.optLong("purchaseTime");
                                    if (currentPurchaseTime < candidatePurchaseTime) {
                                        replacementToken = purchase;
                                    }
                                }
                            }
                        }

                        details = item.details;

                        // replacementToken stays null when no subscription is owned.
                        billingController.launchPurchaseFlow(details, replacementToken);
                    } catch (TIabException e) {
                        billingClient.broadcastError(e.getMessage());
                    }
                } else {
                    billingClient.broadcastError(context.getString(R.string.commons_billing_iab_error_start_purchase));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void onLicenseStateChanged(LicenseStatus newState) {
    }



}
