/*
 * Application class for the demo build. It sets up licensing with only the one-time in-app
 * purchase feature, and supplies a PluginHolder as the billing engine for the base application.
 */
package com.milerio.android.ixsator.demo;

import com.milerio.android.ixsator.BarcodeKeyboardApplication;

import app.plugin.PluginHolder;

import java.util.EnumSet;

import app.iab.ApplicationCallback;
import app.iab.BillingAndLicensing;
import app.iab.BillingManager2;
import app.iab.LicenseFeature;

public class ApplicationDemo extends BarcodeKeyboardApplication {

    public ApplicationDemo() {
        super();
    }

    @Override
    public final BillingAndLicensing createLicenseConfig() {
        EnumSet<LicenseFeature> basicFeatures = EnumSet.of(LicenseFeature.STORE_IAB_OneTime);
        // The shared BillingAndLicensing instance may be created only once per process; a second
        // call throws instead of replacing it.
        if (BillingAndLicensing.instance != null) {
            throw new IllegalStateException("Internal Error: BillingAndLicensing already created.");
        }
        // The new instance is stored in the static field and returned in a single expression.
        return BillingAndLicensing.instance = new BillingAndLicensing(this, basicFeatures);
    }

    @Override
    public final BillingManager2 createEngine(ApplicationCallback parent) {
        return new PluginHolder(this, parent);
    }
}
