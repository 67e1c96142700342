package app.iab;

import android.content.Context;

import com.milerio.android.ixsator.full.R;

/**
 * Display names of the license types.
 */
public enum LicenseType {
    /**
     * Labels are read from string resources on each call, so they follow the passed context's
     * locale. Manual is the type shown for the ActivationDirect code.
     */
    NotInit(R.string.commons_billing_moas_license_type_notInit),
    LicenseFile(R.string.commons_billing_moas_license_type_licenseFile),
    LicenseConfig(R.string.commons_billing_moas_license_type_licenseConfig),
    ActivationFile(R.string.commons_billing_moas_license_type_activationFile),
    ActivationConfig(R.string.commons_billing_moas_license_type_activationConfig),
    Manual(R.string.commons_billing_moas_license_type_manual);

    private int resId;

    private LicenseType(int resId) {
        this.resId = resId;
    }

    /**
     * Returns the display text of this type.
     *
     * @param context context used to resolve the text.
     * @return display text.
     */
    public final String getLabel(Context context) {
        return context.getString(this.resId);
    }
}
