/*
 * Backs the in-app billing product screens with one shared base activity. onCreate takes the
 * application's BillingAndLicensing, restores the saved BillingState, lets subclasses build their
 * views and page, and then registers a broadcast receiver that sends license events to onEvent and
 * messages to onMessage. onEvent decides whether products or subscriptions must be queried again
 * and redraws through the abstract refreshViews. onBillingStateChanged turns a chosen PurchaseItem
 * into a Play Billing purchase flow. BillingState is the shared state: the lifecycle methods, the
 * event handlers and the purchase path all read and write its fields.
 */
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

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.iab.BillingAndLicensing;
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

import productlist.ProductListHost;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.vending.billing.BillingAndLicensingBroadcast$Receiver;
import com.milerio.android.vending.billing.TIabException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Future;

import app.billing.ActivityHolder;
import app.billing.BillingState;
import app.billing.ErrorListener;
import app.billing.UiRefreshTask;

import logging.Logger2;
import logging.LoggerFactory2;

/**
 * Abstract base for the in-app billing product screens. Subclasses supply refreshViews and may
 * override initViews and initPage. This class restores billing state, creates the loader
 * callbacks, listens for license broadcasts and starts purchase flows.
 */
public abstract class IabListActivity_Base extends AppCompatActivity implements ProductListHost, ErrorListener, LicenseListener {

    // Logger
    public static final Logger2 logger = LoggerFactory2.getLogger("ACME IabListActivity");

    // Billing and Licensing management
    public BillingAndLicensing billingAndLicensing;
    /**
     * Created in onCreate and holds what the screen shows; onSaveInstanceState and onCreate carry
     * five of its fields across recreation.
     */
    public BillingState billingState;
    /**
     * Registered at the end of onCreate and unregistered from its own appContext in onDestroy,
     * where the field is then cleared.
     */
    public BillingAndLicensingBroadcast$Receiver receiver;

    // Tasks
    public TaskDispatcher taskDispatcher;
    /**
     * Built in the constructor, so it already exists before onCreate runs, unlike the other task
     * and billing fields.
     */
    public final DispatchTask dispatchTask;

    // UI
    public ActivityHolder activityHolder;
    /**
     * False from the end of onCreate until onResume and again after onPause, so it is true only
     * while the activity is in the foreground.
     */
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
    /**
     * True when the configured license features include STORE_IAB_Subscription; it is set once in
     * onCreate.
     */
    public boolean subscriptionEnabled;

    // Views of the product screen (IabListActivity)
    public View listLayout;
    public TextView listEmptyView;
    public TextView errorInListView;
    public Button manageSubscriptionsButton;
    public Button refreshButton;
    /** Set once the screen's views have been filled the first time. */
    public boolean loaded;

    /**
     * Only the dispatch task is built here; everything that needs the application object waits for
     * onCreate.
     */
    public IabListActivity_Base() {
        dispatchTask = new DispatchTask(20, this);
    }

    /**
     * The steps run in this order because refreshViews needs the views from initViews and the page
     * state from initPage, and the receiver is registered only after that first draw. Events that
     * arrive before then are not received.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create Iab Client
        BillingAndLicensing iabConfig = ((TApplication) getApplication()).billingAndLicensing;
        // Without the application-wide BillingAndLicensing nothing on this screen can work, so
        // creation fails at once instead of failing later on null fields.
        if (iabConfig == null) {
            throw new IllegalStateException("Internal Error: BillingAndLicensing required.");
        } else {
            this.billingAndLicensing = iabConfig;
            subscriptionEnabled = billingAndLicensing.features.contains(LicenseFeature.STORE_IAB_Subscription);
        }

        // Create Billing state and restore saved state
        billingState = new BillingState(this, billingAndLicensing);
        // The keys here must match those written in onSaveInstanceState. On restore a missing
        // progress becomes 0 and a missing button flag becomes false.
        if (savedInstanceState != null) {
            billingState.selectedProduct = savedInstanceState.getString("PRODUCT_SELECTED");
            billingState.showWaitLayout = savedInstanceState.getBoolean("SHOW_WAIT_LAYOUT");
            billingState.error = savedInstanceState.getString("ERROR");
            billingState.progress = savedInstanceState.getInt("PROGRESS", 0);
            billingState.buttonEnabled = savedInstanceState.getBoolean("BUTTON_ENABLED", false);
        }


        // Create the loader callbacks. Their loader (id 0) had no callback methods left in the
        // tree, so no loader is started.
        this.taskDispatcher = new TaskDispatcher(this, this, 25, false);

        // Set Layout and initialize views
        initViews();


        // Initialize page
        initPage();
        refreshViews(true);

        // Register
        logger.getClass();
        this.receiver = new BillingAndLicensingBroadcast$Receiver(this, this);
        receiver.register();

        pendingRefresh = false;
        resumed = false;
    }

    public void initViews() {
    }



    /**
     * An IllegalArgumentException from unregisterReceiver is swallowed, so onDestroy goes on to
     * super.onDestroy even if the receiver is no longer registered.
     */
    @Override
    public final void onDestroy() {
        BillingAndLicensingBroadcast$Receiver receiver = this.receiver;
        try {
            LocalBroadcastManager.getInstance(receiver.appContext).unregisterReceiver(receiver);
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

    /**
     * Each failure is sent to onMessage, so it ends up in billingState.error and does not reach
     * the lifecycle. The two refreshes are tried one after the other, and a failure in the first
     * does not skip the second.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            billingAndLicensing.refresh(true);
        } catch (TIabException ex) {
            onMessage(ex.getMessage());
        }

        try {
            MoasLicensingManager moasValidator = billingAndLicensing.moasValidator;
            if (moasValidator != null) {
                // A MOAS query that has already started is reported as a busy error through
                // onMessage instead of being refreshed a second time.
                if (moasValidator.started) {
                    throw new TIabException(billingAndLicensing.appContext.getString(R.string.commons_billing_and_licensing_error_busy_requerying));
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

    /**
     * Stores the same five BillingState fields that onCreate reads back under the same keys.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
        // Only a message that contains the -1012 Play Service text resets the billing client.
        // Every message, including an empty one, still hides the wait layout and becomes the
        // stored error.
        if (!TextUtils.isEmpty(message)) {
            if (message.contains("-1012:" + "Google Play Service not started")) {
                String stupidErrorMessage = "-1012:Google Play Service not started";
                logger.info("IabListActivity - error " + stupidErrorMessage);
                logger.info("try killing Iab and restarting it");
                BillingManager2 iab = billingAndLicensing.iabClient;
                if (null != iab) {
                    // Disconnect the billing client and set it up again
                    synchronized (iab) {
                        if (iab.isConnected()) {
                            iab.billingClient.endConnection();
                            iab.billingClient = null;
                            Future<?> setupFuture = iab.pendingTask;
                            if (setupFuture != null) {
                                setupFuture.cancel(true);
                            }
                            iab.pendingPurchases.clear();
                        }
                    }
                    iab.startConnection();
                }
            }
        }
        billingState.showWaitLayout = false;
        logger.getClass();
        billingState.error = message;
        // The UI is not updated on the calling thread here. A UiRefreshTask for this activity is
        // scheduled on a new Timer 50 ms later.
        new Timer().schedule(new UiRefreshTask(this), 50);
    }

    @Override
    public void onEvent(LicenseEvent event) {
        switch (event) {
            case IAB_QUERY_STARTED:
            case MOAS_QUERY_STARTED:
                refreshViews(true);
                break;
            // Two independent passes follow, each reading billingState.controller again and each
            // reporting a TIabException through the client's broadcastError without stopping the
            // other pass.
            case IAB_PURCHASES_LOADED:
                billingState.error = "";
                logger.getClass();

                // Load the in-app products if none are known yet, otherwise refresh them
                BillingManager billingController = billingState.controller;
                if (null != billingController) {
                    try {
                        BillingManager2 iab = billingController.requireConnectedClient();
                        // The product details are checked under the client's lock. If none are
                        // loaded, the in-app products are queried. Otherwise the existing
                        // selection is refreshed and a products-updated broadcast is sent.
                        boolean emptyProducts;
                        synchronized (iab) {
                            emptyProducts = iab.productDetails.isEmpty();
                        }
                        if (emptyProducts) {
                            billingController.queryInAppProducts();
                        } else {
                            billingController.owner.refreshSelection();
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
                        // Subscriptions are queried only when subscription ids are configured and
                        // no owned product is one of them. For example, with ids {s1, s2} and
                        // owned {p1} the set of subscribed products is empty and the query runs;
                        // with owned {s1} it is skipped.
                        if (!iab.subscriptionIds.isEmpty()) {
                            Collection<String> subscribedProducts = new ArrayList<>();
                            Collection<String> ownedProducts = BillingManager2.ownedProducts(iab.purchaseCache.getPurchases());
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
            // These three events clear the error and hide the wait layout before redrawing, while
            // the query-started events only redraw.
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


    public void initPage() {
    }

    /**
     * The only required override; it is called from onCreate and from onEvent, always with true
     * here.
     */
    public abstract void refreshViews(boolean refreshRequired);

    /**
     * Records the item as the selected product and starts a purchase for it. Ordinal 0 is a
     * one-time product and ordinal 1 a subscription; any other type does nothing. Nothing happens
     * while the state has no controller, and in each branch a purchase already in progress is
     * reported as a start-purchase error instead of starting a second one.
     */
    public void onBillingStateChanged(PurchaseItem item) {
        BillingManager billingController = billingState.controller;
        if (null == billingController) {
            return;
        }
        PurchaseHolder purchases = billingState.client.purchaseCache;
        String selectedProduct = item.details.getProductId();
        billingState.selectedProduct = selectedProduct;
        // "Purchased" means the product id appears among the products owned in the state's
        // purchase cache.
        boolean itemPurchased = BillingManager2.ownedProducts(purchases.getPurchases()).contains(selectedProduct);

        Context context = billingController.context;
        BillingManager2 billingClient = billingController.client;
        BillingManager2 delegate = billingController.owner;

        Context billingContext = billingState.context;

        ProductDetails details;
        switch (item.type.ordinal()) {
            case 0:
                // one-time product
                if (itemPurchased) {
                    // For one-time products an owned item stops here with a toast, and no flow is
                    // launched.
                    Toast.makeText(billingContext, billingContext.getString(R.string.commons_billing_iab_error_product_already_purchased), Toast.LENGTH_LONG).show();
                    break;
                }
                if (!delegate.isInProgress()) {
                    try {

                        BillingManager2 iab = billingController.requireConnectedClient();

                        details = item.details;

                        // The builder takes the one-time offer of the details; details are required.
                        BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(details).build();
                        BillingFlowParams billingParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(Collections.singletonList(productDetailsParams)).build();

                        // The raw BillingClient is read under the connected client's lock, and
                        // launchBillingFlow is called on the controller's activity.
                        BillingClient ibsh;
                        synchronized (iab) {
                            ibsh = iab.billingClient;
                        }
                        ibsh.launchBillingFlow(billingController.activity, billingParams);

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
                    // Here the toast only informs, and the code goes on without a break, so the
                    // flow below still starts for an owned subscription.
                    Toast.makeText(billingContext, billingContext.getString(R.string.commons_billing_iab_error_subscription_already_purchased), Toast.LENGTH_LONG).show();
                }
                if (!delegate.isInProgress()) {
                    try {
                        BillingManager2 iab = billingController.requireConnectedClient();

                        PurchaseHolder cache = iab.purchaseCache;
                        // The loop works on a copy of the cached purchases. The warning counts
                        // every cached purchase, not only subscriptions.
                        Collection<Purchase> personalPurchases = new ArrayList<>(cache.getPurchases());
                        if (personalPurchases.size() > 1) {
                            BillingManager.logger.warn("More than 1 product subscribed!!! Please examine the product list.");
                        }
                        Purchase replacementToken = null;
                        for (Purchase ownedPurchase : personalPurchases) {

                            Purchase purchase = ownedPurchase;
                            List<String> productIdList = purchase.getProducts();
                            boolean isSubscriptionToReplace = false;
                            for (String ownedId : productIdList) {
                                // restore subscriptions by checking subscription ids only
                                isSubscriptionToReplace |= iab.subscriptionIds.contains(ownedId);
                            }
                            // Among purchases that hold at least one configured subscription id,
                            // the one with the latest purchase time becomes the replacement token.
                            // For example, A at time 100 and B at time 200 give B. If no purchase
                            // matches, the token stays null.
                            if (isSubscriptionToReplace) {
                                if (null == replacementToken) {
                                    replacementToken = purchase;
                                } else {
                                    Purchase theCurrentReplacementToken;
                                    theCurrentReplacementToken = replacementToken;
                                    long currentPurchaseTime = theCurrentReplacementToken.getPurchaseTime();

                                    long candidatePurchaseTime = purchase.getPurchaseTime();
                                    if (currentPurchaseTime < candidatePurchaseTime) {
                                        replacementToken = purchase;
                                    }
                                }
                            }
                        }

                        details = item.details;

                        // The chosen details and the replacement token, which may be null, are
                        // passed to the controller, which builds and starts the subscription flow.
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

    public void onLicenseStateChanged(LicenseStatus newState) {
    }



}
