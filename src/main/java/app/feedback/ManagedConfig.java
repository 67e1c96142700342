package app.feedback;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Build;
import android.os.Bundle;
import android.os.UserManager;

import java.util.List;

import logging.Logger2;
import logging.LoggerFactory2;

/**
 * Keeps the current app managed configurations in {@link #getRestrictions()}.
 * When managed configuration is not available the getter only returns empty bundle.
 */
public final class ManagedConfig {

    public static final Logger2 log = LoggerFactory2.create("ACME " + ManagedConfig.class.getSimpleName());

    public final Context appContext;

    public Bundle restrictions;

    public static ManagedConfig instance;

    /**
     * Restrictions stay null until reload() runs, so getRestrictions() returns an empty bundle
     * until then. The admin scan only logs whether a profile owner is active. getActiveAdmins()
     * may return null when there are no admins.
     */
    public ManagedConfig(Context context) {
        appContext = context.getApplicationContext();
        restrictions = null;

        final DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        final List<ComponentName> activeAdmins = devicePolicyManager.getActiveAdmins();
        if (activeAdmins != null) {
            for (ComponentName admin : activeAdmins) {
                if (devicePolicyManager.isProfileOwnerApp(admin.getPackageName())) {
                    log.info("-- Running in work or managed profile.", new Object[0]);
                    break;
                }
            }
        }
    }

    /**
     * Returns the current managed configuration.
     *
     * @return a copy of the current managed configuration
     */
    public final synchronized Bundle getRestrictions() {
        // Returns a new Bundle every time, so callers can change the result without touching the
        // held configuration.
        return restrictions == null ? new Bundle() : new Bundle(restrictions);
    }

    /**
     * Reloads the current managed configuration.
     */
    public final synchronized void reload() {
        final RestrictionsManager restrictionsManager = (RestrictionsManager) this.appContext.getSystemService(Context.RESTRICTIONS_SERVICE);
        // Replaces the whole configuration on each call. An invalid result is still kept; it is
        // only logged.
        this.restrictions = restrictionsManager.getApplicationRestrictions();

        if (!isValid()) {
            log.warn("App configuration is invalid.");
        }
    }

    /**
     * Checks that the loaded managed configuration is not marked as pending.
     *
     * @return false if the loaded configuration is still pending
     */
    public final synchronized boolean isValid() {
        boolean valid = true;
        // KEY_RESTRICTIONS_PENDING exists from API 22. On older versions, or when nothing has been
        // loaded, the configuration counts as valid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (this.restrictions != null) {
                final boolean restrictionsPending = this.restrictions.getBoolean(UserManager.KEY_RESTRICTIONS_PENDING, false);
                valid = !restrictionsPending;
            }
        }
        return valid;
    }
}
