/*
 * Holds licence and activation fields for one app. The defaults are no codes, source NoData,
 * expiry and last check -1, validUntil 0, and changed false. Its preferences are backed by their
 * own shared-preferences file, and with a null context no preferences exist.
 */
package app.iab;

import android.content.Context;

import com.milerio.android.preference.ResourceAwarePreferences;

import logging.Logger2;

/**
 * Class {@code LicenseStore} holds license and activation data, backed by its own shared preferences.
 */
public final class LicenseStore {
    public static final Logger2 log = BillingAndLicensing.log;
    public String activationCode;
    public String configData;
    public Long expiry;
    public LicenseSource source;
    public final ResourceAwarePreferences prefs;
    public boolean changed;
    public Long lastCheck;
    public String licenseCode;
    public String licenseMessage;
    public Long validUntil;

    public LicenseStore(Context context) {
        this.changed = false;
        this.activationCode = null;
        this.licenseCode = null;
        this.licenseMessage = null;
        this.validUntil = 0L;
        this.configData = null;
        this.source = LicenseSource.NoData;
        // One Long object starts both fields; assigning either later replaces only that field's
        // reference.
        Long l = -1L;
        this.expiry = l;
        this.lastCheck = l;
        if (context == null) {
            this.prefs = null;
        } else {
            // The file name is the package name plus .AVB_CLS, which keeps it apart from other
            // preference files. Mode 0 is MODE_PRIVATE.
            this.prefs = new ResourceAwarePreferences(context, context.getSharedPreferences(context.getPackageName() + ".AVB_CLS", 0), false);
        }
    }
}
