/*
 * Formats licence states as text and judges near expiry. UNLIMITED_UNTIL is fixed from a calendar
 * day at load time. The grace period is computed lazily from the feature set of
 * BillingAndLicensing.instance and then cached. stateMessage and isNearlyExpired both subtract
 * that grace period before comparing through AppConfig.validityOf.
 */
package app.iab;

import android.content.Context;

import app.license.AppConfig;

import com.milerio.android.ixsator.full.R;

import java.text.DateFormat;
import java.util.Calendar;

public abstract class LicenseUtils {
    public static final int DEFAULT_FLAGS;
    public static final long UNLIMITED_UNTIL;
    public static long gracePeriod;

    static {
        DEFAULT_FLAGS = 0;
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the limit is local midnight of the given day; month
        // 11 is December because Calendar months start at 0.
        calendar.clear();
        calendar.set(2099, 11, 31);
        UNLIMITED_UNTIL = calendar.getTimeInMillis();
        // -1 marks the grace period as not yet computed.
        gracePeriod = -1;
    }

    public static String stateMessage(Context context, LicenseState state, long when) {
        String s;
        // The displayed date is when minus the grace period: with the 1296000000 ms grace, a value
        // 30 days past some day displays the date 15 days past it.
        String date = DateFormat.getDateInstance().format(Long.valueOf(when - getGracePeriod()));
        switch (state) {
            case NotInit:
            default:
                s = context.getString(R.string.commons_billing_moas_license_state_notInit);
                break;
            case CannotValidate:
                s = context.getString(R.string.commons_billing_moas_license_state_cannotValidate);
                break;
            case Validating:
                s = context.getString(R.string.commons_billing_moas_license_state_validating);
                break;
            case Invalid:
                s = context.getString(R.string.commons_billing_moas_license_state_invalid);
                break;
            case NearlyExpired:
                // The grace text is used only when grace is non-zero, when itself is still valid,
                // and when minus the grace is already expired.
                if (getGracePeriod() != 0 && AppConfig.validityOf(when) == app.license.LicenseState.VALID && AppConfig.validityOf(when - getGracePeriod()) == app.license.LicenseState.EXPIRED) {
                    s = context.getString(R.string.commons_billing_moas_license_state_nearlyExpired_grace_period, date);
                    break;
                } else {
                    s = context.getString(R.string.commons_billing_moas_license_state_nearlyExpired, date);
                    break;
                }
            case Expired:
                s = context.getString(R.string.commons_billing_moas_license_state_expired, date);
                break;
            case Valid:
                // Expiries at or after UNLIMITED_UNTIL are shown as unlimited, without a date.
                if (when >= UNLIMITED_UNTIL) {
                    s = context.getString(R.string.commons_billing_moas_license_state_valid_unlimited);
                    break;
                } else {
                    s = context.getString(R.string.commons_billing_moas_license_state_valid, date);
                    break;
                }
        }
        return s;
    }

    public static long getGracePeriod() {
        // Computed once. Without MOAS_use_GracePeriod the grace is 0, and a value cached while
        // instance is null stays 15 days.
        if (gracePeriod == -1) {
            // 1296000000 ms = 15 days
            if (BillingAndLicensing.instance != null) {
                gracePeriod = !BillingAndLicensing.instance.features.contains(LicenseFeature.MOAS_use_GracePeriod) ? 0 : 1296000000;
            } else {
                gracePeriod = 1296000000;
            }
        }
        return gracePeriod;
    }

    /**
     * With grace on, a date is nearly expired when it is valid but the date 30 days (2592000000
     * ms) earlier is expired. With grace 0 that window shrinks to 15 days.
     */
    public static boolean isNearlyExpired(long when) {
        // Nearly expired: still valid, but expired 15 days plus the grace period before the given time.
        return AppConfig.validityOf(when) == app.license.LicenseState.VALID && AppConfig.validityOf((when - getGracePeriod()) - 1296000000) == app.license.LicenseState.EXPIRED;
    }
}
