/*
 * Opens IabListActivity the way the licence preference does and checks the billing state of the
 * demo application. The billing objects live on the application under billingAndLicensing, and the
 * tests read them there. showMessages waits in real time and then drains the main looper, because
 * the screen's messages come from a timer rather than from the looper alone. The first test covers
 * a billing client whose setup failed, and the second a purchase whose signature does not verify.
 */
package com.milerio.android.vending.billing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.milerio.android.TApplication;
import com.milerio.android.ixsator.demo.ApplicationDemo;
import com.milerio.android.ixsator.full.R;

import app.iab.BillingManager2;
import app.iab.IabPreferenceListener;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.AppTestRunner;

/**
 * The product list of the flavour that sells the app in the store (the demo flavour), opened as
 * the licence preference opens it. There is no Play Store here, so the billing client's setup
 * fails and the app stays unpaid.
 */
@RunWith(AppTestRunner.class)
@Config(application = ApplicationDemo.class)
public class IabListActivityTest {
    private TApplication app;
    private BillingManager2 iab;

    @Before
    public void setUp() {
        app = (TApplication) RuntimeEnvironment.getApplication();
        // The test reads the billing client held by the application, not one the test creates.
        iab = app.billingAndLicensing.iabClient;
    }

    private IabListActivity openProductList() throws Exception {
        // The click listener is called with null as the preference; it starts the list through the
        // application context.
        new IabPreferenceListener(app.billingAndLicensing.helper).onPreferenceClick(null);
        // The start is taken from the application's shadow, checked for its target, and replayed
        // into a built activity.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(IabListActivity.class.getName(), sent.getComponent().getClassName());
        IabListActivity activity = Robolectric.buildActivity(IabListActivity.class, sent).setup().get();
        showMessages();
        return activity;
    }

    /** Messages reach the screen through a 50 ms timer that posts to the main thread. */
    private void showMessages() throws Exception {
        // A 200 ms sleep is four times the 50 ms timer, so the timer has fired and posted before
        // idle runs the posted work.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutStoreTheListShowsBillingNotSetUp() throws Exception {
        IabListActivity activity = openProductList();

        // Without a store, the client never becomes ready. The list stays empty, the not-set-up
        // error is shown, and the app stays unlicensed.
        assertFalse(iab.billingClient.isReady());
        assertEquals(activity.getString(R.string.commons_billing_iab_error_setup_not_done), activity.errorView.getText().toString());
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals(View.VISIBLE, activity.listEmptyView.getVisibility());
        assertTrue(activity.billingState.getItems().isEmpty());
        assertFalse(app.licenseChecker.isLicensed());
    }

    @Test
    public void purchaseWithUnverifiedSignatureLeavesAppUnpaid() throws Exception {
        IabListActivity activity = openProductList();
        // The purchase JSON uses this package name and the current time. It is paired with a
        // signature that does not verify, as the test name states.
        String json = "{\"orderId\":\"GPA.0000\",\"packageName\":\"" + app.getPackageName() + "\","
                + "\"productId\":\"com.milerio.android.ixsator.full\",\"purchaseTime\":" + System.currentTimeMillis() + ","
                + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":false}";
        Purchase purchase = new Purchase(json, "bm90LWEtc2lnbmF0dXJl");

        // what the client hands its purchases listener after a purchase flow
        iab.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(purchase));
        // Waits up to 20 s for the client's background task, then runs what it posted and lets the
        // timer deliver the message.
        iab.pendingTask.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        showMessages();

        // After the failed check no purchase is cached, the expiry stays at -1, the app stays
        // unlicensed, and the screen stays open showing the verification error.
        assertTrue(iab.purchaseCache.getPurchases().isEmpty());
        assertEquals(-1L, iab.licenseValidator.getExpiry());
        assertFalse(app.licenseChecker.isLicensed());
        assertEquals(activity.getString(R.string.commons_billing_license_msg_ERR_VERIFICATION_FAILED), activity.errorView.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
