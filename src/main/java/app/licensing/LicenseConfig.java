package app.licensing;

import com.milerio.android.TApplication;

/**
 * Settings and state of the MOAS licensing manager: which licence files it reads, the licence and
 * activation file caches, and the last published status.
 */
public final class LicenseConfig {
    public TApplication application;
    public boolean useLicenseFile;
    public boolean useActivationFile;
    /** app.license2.LicenseState of the licence file. */
    public Object licenseState;
    /** app.license2.ActivationState of the activation file. */
    public Object activationState;
    /** app.iab.LicenseStatus published by the last job; null before the first one. */
    public Object status;
}
