/*
 * Starts the demo flavour's Application under Robolectric and checks the billing object it holds
 * right after start: only the one-time in-app purchase feature, no validator, a PluginHolder
 * engine whose billing client exists but is not ready, and a single in-app id. It also pins that
 * the licence counts as active while the licence checker still reports unlicensed.
 */
package com.milerio.android.ixsator.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.iab.BillingAndLicensing;
import app.iab.LicenseFeature;
import app.plugin.PluginHolder;

import java.util.Collections;
import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.AppTestRunner;

/** The demo flavour as its Application: one-time in-app purchase, with PluginHolder as its engine. */
@RunWith(AppTestRunner.class)
@Config(application = ApplicationDemo.class)
public class ApplicationDemoTest {

    @Test
    public void startsWithItsBillingEngineConnectingAndUnpaid() {
        ApplicationDemo app = (ApplicationDemo) RuntimeEnvironment.getApplication();
        BillingAndLicensing licensing = app.billingAndLicensing;

        assertEquals(EnumSet.of(LicenseFeature.STORE_IAB_OneTime), licensing.features);
        assertNull(licensing.moasValidator);
        PluginHolder engine = (PluginHolder) licensing.iabClient;
        // the licence object started the engine's connection to the store
        assertNotNull(engine.billingClient);
        assertFalse(engine.billingClient.isReady());
        assertEquals(Collections.singletonList("com.milerio.android.ixsator.full"), engine.inAppIds);
        // The two checks answer separately: isLicenseActive is true here while isLicensed is
        // false.
        assertTrue(app.isLicenseActive());
        assertFalse(app.licenseChecker.isLicensed());
    }
}
