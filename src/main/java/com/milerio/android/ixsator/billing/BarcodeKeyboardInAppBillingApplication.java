/*
 * Application subclass that supplies the billing environment and feature set. createIabEnvironment
 * builds a DefaultIabEnvironment, publishes it as the static TIabEnvironment.instance and attaches
 * the license from the application's licenseInfo. createFeatureSet supplies a BillingFeatureSet.
 * createIabEnvironment can succeed only once per process, because a later call finds the instance
 * already set and throws.
 */
package com.milerio.android.ixsator.billing;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.BarcodeKeyboardApplication;

import inapp.BillingFeatureSet;
import inapp.DefaultIabEnvironment;

import iab.TIabEnvironment;

import feature.FeatureSet;

/**
 * Extends BarcodeKeyboardApplication to setup IAP Funktion.
 * 
 */
public class BarcodeKeyboardInAppBillingApplication extends BarcodeKeyboardApplication {

    /* (non-Javadoc)
     * @see com.milerio.android.ixsator.BarcodeKeyboardApplication#createIabEnvironment()
     */
    @Override
    public TIabEnvironment createIabEnvironment() {
        // create the default implementation of TIabEnvironment and register it as the single instance
        TIabEnvironment environment = new DefaultIabEnvironment(this);
        // The environment is built before this check, so a second call still constructs one but
        // throws before publishing it.
        if (TIabEnvironment.instance != null) {
            throw new IllegalStateException("Internal Error: IabEnvironment already created");
        }
        // Set before the license check, so if no license is found the instance stays set and any
        // later call fails the duplicate check.
        TIabEnvironment.instance = environment;
        // Assigns and tests the license in one step; environment.context must be a TApplication
        // for the cast to succeed.
        if ((environment.license = ((TApplication) environment.context).licenseInfo.getIabLicense()) == null) {
            throw new IllegalStateException("Internal Error: No IabLicense available. Please see class LicenseInfo");
        }
        return (DefaultIabEnvironment) TIabEnvironment.instance;
    }

    /* (non-Javadoc)
     * @see com.milerio.android.ixsator.BarcodeKeyboardApplication#createFeatureSet()
     */
    @Override
    public FeatureSet createFeatureSet() {
        // A new BillingFeatureSet bound to this application is created on each call.
        return new BillingFeatureSet(this);
    }
}
