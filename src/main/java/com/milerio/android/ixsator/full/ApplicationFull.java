/*
 * Application class for the full build. It starts the licensing configuration with an empty
 * feature set and adds the three MOAS features only when a boolean resource marks this flavor.
 */
package com.milerio.android.ixsator.full;

import com.milerio.android.ixsator.BarcodeKeyboardApplication;

import java.util.EnumSet;

import app.iab.BillingAndLicensing;
import app.iab.LicenseFeature;

public class ApplicationFull extends BarcodeKeyboardApplication {

    public ApplicationFull() {
        super();
    }

    @Override
    public final BillingAndLicensing createLicenseConfig() {
        // The set starts empty, so a build without the flag gets no basic features at all.
        EnumSet<LicenseFeature> basicFeatures = EnumSet.noneOf(LicenseFeature.class);

        if (getResources().getBoolean(R.bool.commons_MOAS_flavor_hint)) {
            basicFeatures.add(LicenseFeature.MOAS_Activation);
            basicFeatures.add(LicenseFeature.MOAS_License);
            basicFeatures.add(LicenseFeature.MOAS_use_GracePeriod);
        }

        // Same single-creation rule as the other build: a second call throws rather than
        // overwriting the static instance.
        if (BillingAndLicensing.instance != null) {
            throw new IllegalStateException("Internal Error: BillingAndLicensing already created.");
        }
        return BillingAndLicensing.instance = new BillingAndLicensing(this, basicFeatures);
    }
}
