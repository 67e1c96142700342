package com.milerio.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.vending.billing.BillingAndLicensingBroadcast$Receiver;

import app.iab.LicenseEvent;
import app.iab.LicenseListener;
import app.iab.LicenseStatus;
import app.iab.LicenseUtils;
import app.iab.MoasLicensingManager;

/**
 * Base of the screens that acquire a licence by hand. startAcquisition runs the MOAS licence job
 * (the activation key's job, as the licence screen's activation-key dialog starts it, or without a
 * code the re-check of the stored licence) and shows progressView instead of contentView until
 * the job's result is applied; then the text of buildMessage for that result is shown.
 */
public abstract class AbstractLicenseAcquisition extends AppCompatActivity implements LicenseListener {

    public View contentView;
    public View progressView;
    /** True while the result of a job this screen started or waits for is still to come. */
    public boolean progressStarted;
    public BillingAndLicensingBroadcast$Receiver receiver;

    /**
     * The text for an applied result: result 0 when the licence is in force, 1 when not, message
     * the job's error text or else the licence state; licensingResponse is the licence's type code
     * (LicenseData.type).
     */
    public abstract String buildMessage(String message, int licensingResponse, int result);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.receiver = new BillingAndLicensingBroadcast$Receiver(this, this);
        this.receiver.register();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this.receiver.appContext).unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressStarted", this.progressStarted);
    }

    public final MoasLicensingManager licensing() {
        return ((TApplication) getApplication()).billingAndLicensing.moasValidator;
    }

    /**
     * Starts the job for code, or with a null code the re-check (a job already running is then
     * awaited). A busy licensing shows the not-started toast, as the activation-key dialog does.
     */
    public final void startAcquisition(String code) {
        MoasLicensingManager licensing = licensing();
        boolean started;
        if (code == null) {
            licensing.refresh(true);
            started = licensing.started;
        } else {
            started = licensing.activate(code);
            if (!started) {
                Toast.makeText(this, R.string.commons_moas_licensing__toast_query_notstarted, Toast.LENGTH_LONG).show();
            }
        }
        showProgress(started);
    }

    /**
     * After a recreation the job keeps running: its result is still awaited while it has not been
     * applied. Otherwise, and with a null bundle, the form shows.
     */
    public final void restoreState(Bundle savedInstanceState) {
        showProgress(savedInstanceState != null && savedInstanceState.getBoolean("progressStarted") && licensing().started);
    }

    public final void showProgress(boolean progress) {
        this.progressStarted = progress;
        this.progressView.setVisibility(progress ? View.VISIBLE : View.GONE);
        this.contentView.setVisibility(progress ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onEvent(LicenseEvent event) {
        if (event == LicenseEvent.MOAS_LICENSE_APPLIED && this.progressStarted) {
            showProgress(false);
            MoasLicensingManager licensing = licensing();
            LicenseStatus status = (LicenseStatus) licensing.config.status;
            String message = status.data != null && !TextUtils.isEmpty(status.data.error) ? status.data.error
                    : LicenseUtils.stateMessage(this, status.state, status.expiry);
            int type = status.data == null ? 0 : status.data.type;
            Toast.makeText(this, buildMessage(message, type, licensing.isLicensed() ? 0 : 1), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onMessage(String msgText) {
        // billing errors; this screen shows only its licence job's result
    }
}
