/*
 * Holds one licence payload with its type code, expiry and error text, and validates it as a
 * LicenseProvider. validate normalises an empty payload and reports to the callback. set replaces
 * the payload and resets the expiry.
 */
package app.iab;

import android.text.TextUtils;

import java.util.Locale;

import logging.Logger2;
import app.license.LicenseCallback;
import app.license.LicenseProvider;

public final class LicenseData implements LicenseProvider {

    public static final Logger2 log = BillingAndLicensing.log;

    public final int type;

    public String data;

    public long expiry;

    public String error;

    public LicenseData(int type, String initData, String initError, long initExpiry) {
        super();
        this.type = type;
        this.data = initData;
        this.expiry = initExpiry;
        this.error = initError;
    }

    @Override
    public final boolean validate(LicenseCallback callback) {
        // Both paths leave done true, so validate returns true whether or not a payload exists.
        boolean done = true;

        // An empty or null payload becomes null with expiry -1. An existing error text is kept;
        // otherwise "No license available" is set.
        if (TextUtils.isEmpty(this.data)) {
            this.data = null;
            this.expiry = -1;
            if (TextUtils.isEmpty(this.error)) {
                this.error = "No license available";
            }

            log.info("-- %s: Validate failed", LicenseData.class.getSimpleName());

            done = true;
        }

        // A null callback is allowed. Otherwise it receives this object and the current error,
        // which with a payload present is still the error given at construction.
        if (callback != null) {
            callback.onValidated(this, this.error, null);
        }

        return done;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final int getType() {
        return this.type;
    }

    @Override
    public final long getExpiry() {
        return this.expiry;
    }

    @Override
    public final void set(Object initData) {
        String tmpString = (String) initData;
        this.data = tmpString;
        // A new payload has no known expiry, so expiry returns to -1.
        this.expiry = -1;
    }

    @Override
    public final String toString() {
        Locale localeObj = Locale.ROOT;

        String typeLine = "Type: " + this.type + " \n";
        String dataLine = "Data: \'" + this.data + "\' \n";
        // %tc prints the expiry as a full date and time in the default locale; -1 prints as one
        // millisecond before the epoch.
        String expiryLine = String.format("Expiration: \'%tc\' \n", Long.valueOf(this.expiry));
        String errorLine = "Error: \'" + this.error + "\' \n";
        return typeLine + dataLine + expiryLine + errorLine;
    }
}
