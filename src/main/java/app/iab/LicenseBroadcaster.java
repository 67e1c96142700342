package app.iab;

import android.content.Context;
import android.content.Intent;

import app.barcode.IntentUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milerio.android.TApplication;

import logging.Logger2;

/**
 * Class {@code LicenseBroadcaster} sends licensing events as local broadcasts.
 */
public final class LicenseBroadcaster {
    /**
     * Qualified key name for error messages.
     */
    public static final String errorMsgKey;
    public static final Logger2 log;
    public final Context appContext;

    static {
        /*
            Static literals initialisation
         */
        log = BillingAndLicensing.log;
        // log is copied from BillingAndLicensing, so loading this class also loads that one.
        errorMsgKey = IntentUtils.qualifiedName(LicenseBroadcaster.class, "ERROR_MSG");
    }

    /**
     * Creates a broadcaster for the given application.
     */
    public LicenseBroadcaster(TApplication app) {
        super();

        this.appContext = app.getApplicationContext();
    }

    /**
     * Sends query started message to internal listeners.
     */
    public final void sendQueryStarted() {
        // The action comes from the event's enum key, so receivers must register for the same key.
        // The intent carries no extras.
        Intent intent = new Intent(IntentUtils.enumKey(LicenseEvent.MOAS_QUERY_STARTED));
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }
}
