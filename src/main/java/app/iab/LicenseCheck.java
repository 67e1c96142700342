package app.iab;

import androidx.camera.core.impl.f0_2;

import app.license.AppConfig;
import validation.LicenseProvider;

public final class LicenseCheck extends AppConfig {

    public final BillingAndLicensing licensing;

    public LicenseCheck(BillingAndLicensing billingAndLicensing) {
        super(billingAndLicensing.getApplication());
        this.licensing = billingAndLicensing;
    }

    @Override
    public final LicenseProvider createProvider() {
        // Each call builds a new provider bound to this licensing object, with fields a and b set
        // to 0 and -1.
        final f0_2 newProvider = new f0_2();
        newProvider.c = this.licensing;
        newProvider.a = 0;
        newProvider.b = -1L;
        return newProvider;
    }
}
