/*
 * Ties in-app billing and MOAS licensing together according to the enabled LicenseFeature set. The
 * constructor creates a TaskDispatcher holding this object and a LicenseCheck. When a store
 * feature is enabled it asks the application for a billing engine and starts the engine's
 * connection; when a MOAS feature is enabled it creates a MoasLicensingManager. refresh starts a
 * purchase query when it is forced or the engine's throttle allows one. isLicensed and isPurchased
 * read the state of the engine and the manager, and the has* methods test the feature set.
 */
package app.iab;

import android.content.Context;

import app.shared.TaskDispatcher;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.vending.billing.TIabException;

import java.util.EnumSet;

import logging.Logger2;
import logging.LoggerFactory2;

/**
 * {@code BillingAndLicensing} integrates MoaS licensing and in-app billing into the application,
 * depending on the enabled {@link LicenseFeature} values.
 */
public final class BillingAndLicensing implements LicensingListener, ApplicationCallback {
    public static final Logger2 log = LoggerFactory2.create("ACME BillingAndLicensing");
    /**
     * Read by LicenseUtils.getGracePeriod; while it is null the grace period defaults to 15 days.
     */
    public static BillingAndLicensing instance = null;
    public final Context appContext;
    public final LicenseCheck checker;
    public final TaskDispatcher helper;
    /**
     * Set true only on the constructor path that creates the MOAS manager.
     */
    public boolean initialized;
    /** Set to have the next MOAS result warn (vibration and toast) when the licence nearly expired. */
    public boolean warnOnNextResult;
    public final BillingManager2 iabClient;
    /**
     * The set passed in is held, not copied, and the has* methods test it on each call.
     */
    public final EnumSet<LicenseFeature> features;
    public final MoasLicensingManager moasValidator;

    public BillingAndLicensing(Context context, EnumSet<LicenseFeature> features) {
        this.appContext = context.getApplicationContext();
        this.features = features;
        this.helper = new TaskDispatcher(this);
        this.checker = new LicenseCheck(this);
        if (hasIab()) {
            this.iabClient = getApplication().createEngine(this);
            // The licence object needs the purchases: the engine connects to the store now.
            if (this.iabClient != null) {
                this.iabClient.startConnection();
            }
        } else {
            this.iabClient = null;
        }
        if (hasMoas()) {
            // The manager receives this object as both licensing listener and application
            // callback, plus the licence and activation flags.
            this.moasValidator = new MoasLicensingManager(this, hasLicense(), hasActivation(), this);
            this.initialized = true;
            return;
        }
        this.moasValidator = null;
    }

    public final void refresh(boolean force) throws TIabException {
        if (this.iabClient != null) {
            // A query already running is rejected with the busy error text rather than queued.
            if (this.iabClient.isInProgress()) {
                throw new TIabException(this.appContext.getString(R.string.commons_billing_and_licensing_error_busy_requerying));
            }
            boolean queryInProgress = false;
            // The throttle fields are read under the engine's lock, but the query itself starts
            // outside it. With force false and a throttle that is neither due nor initial, nothing
            // is started.
            synchronized (this.iabClient) {
                if (force || this.iabClient.queryThrottle.isDue() || this.iabClient.queryThrottle.initial) {
                    queryInProgress = true;
                }
            }
            if (queryInProgress) {
                this.iabClient.queryExistingPurchases();
            }
        }
    }

    public final boolean isLicensed() {
        // True only when the engine reports a query in progress or the MOAS manager has started;
        // with neither object present it is false.
        if ((this.iabClient == null || !this.iabClient.isInProgress()) && (this.moasValidator == null || !this.moasValidator.started)) {
            return false;
        }
        return true;
    }

    /** Whether the billing engine holds a verified purchase. */
    public final boolean isPurchased() {
        // No engine or an empty purchase cache gives false.
        return this.iabClient != null && !this.iabClient.purchaseCache.getPurchases().isEmpty();
    }

    public final boolean hasIab() {
        return this.features.contains(LicenseFeature.STORE_IAB_OneTime) || this.features.contains(LicenseFeature.STORE_IAB_Subscription);
    }

    public final boolean hasActivation() {
        return this.features.contains(LicenseFeature.MOAS_Activation);
    }

    public final boolean hasMoas() {
        return this.features.contains(LicenseFeature.MOAS_Activation) || this.features.contains(LicenseFeature.MOAS_License);
    }

    public final boolean hasLicense() {
        return this.features.contains(LicenseFeature.MOAS_License);
    }

    /**
     * Requires the application object to be a TApplication, otherwise the cast throws
     * ClassCastException.
     */
    public final TApplication getApplication() {
        return (TApplication) this.appContext.getApplicationContext();
    }
}
