/*
 * Adapts AppConfig to a BillingAndLicensing object. refresh starts the MOAS and purchase updates,
 * and createProvider supplies a BillingLicenseProvider linked to that object.
 */
package app.iab;

import app.license.AppConfig;
import com.milerio.android.vending.billing.TIabException;
import app.license.LicenseProvider;

public final class LicenseCheck extends AppConfig {

    public final BillingAndLicensing licensing;

    public LicenseCheck(BillingAndLicensing billingAndLicensing) {
        super(billingAndLicensing.getApplication());
        this.licensing = billingAndLicensing;
    }

    /** Starts a MOAS licence job and a purchase query, where the licence object has them. */
    @Override
    protected final void refresh() {
        if (this.licensing.moasValidator != null) {
            this.licensing.moasValidator.refresh(false);
        }
        // A busy engine makes licensing.refresh throw. The failure is only logged, so refresh
        // never propagates it, and the MOAS refresh above has already run.
        try {
            this.licensing.refresh(false);
        } catch (TIabException e) {
            BillingAndLicensing.log.warn("-- Purchase query not started: %s", e.getMessage());
        }
    }

    @Override
    public final LicenseProvider createProvider() {
        final BillingLicenseProvider newProvider = new BillingLicenseProvider();
        // The provider's fields are set directly after construction rather than through a
        // constructor.
        newProvider.c = this.licensing;
        newProvider.a = 0;
        newProvider.b = -1L;
        return newProvider;
    }
}
