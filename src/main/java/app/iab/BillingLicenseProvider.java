package app.iab;

import android.text.TextUtils;

import app.license.LicenseCallback;
import app.license.LicenseProvider;

/**
 * The licence provider of {@link BillingAndLicensing}: its expiry is the later one of the MOAS
 * licence key's and the in-app purchase licence's; -1 when neither exists.
 */
public final class BillingLicenseProvider implements LicenseProvider {
    /** Licence system code. */
    public int a;
    /** Expiry found by the last validation. */
    public long b;
    public BillingAndLicensing c;

    @Override
    public boolean validate(LicenseCallback callback) {
        long expiry = -1L;
        String message = "No license available";
        BillingAndLicensing licensing = this.c;
        if (licensing != null) {
            MoasLicensingManager moas = licensing.moasValidator;
            LicenseStatus status = moas == null ? null : (LicenseStatus) moas.config.status;
            // The expiry of the MOAS key as the last job evaluated it (the key's signature and
            // date, plus the grace period); -1 without a key, -2 for an invalid one.
            if (status != null && status.data != null && !TextUtils.isEmpty(status.payload)) {
                expiry = status.expiry;
                message = status.data.error;
            }
            BillingManager2 iab = licensing.iabClient;
            if (iab != null) {
                iab.licenseValidator.validate(null);
                if (iab.licenseValidator.getExpiry() > expiry) {
                    expiry = iab.licenseValidator.getExpiry();
                    message = iab.licenseValidator.message;
                }
            }
        }
        this.b = expiry;
        if (callback != null) {
            callback.onValidated(this, message, null);
        }
        return true;
    }

    @Override
    public void set(Object data) {
        this.b = -1L;
    }

    @Override
    public void reset() {
        this.b = -1L;
    }

    @Override
    public int getType() {
        return this.a;
    }

    @Override
    public long getExpiry() {
        return this.b;
    }
}
