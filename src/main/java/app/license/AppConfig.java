package app.license;

import com.milerio.android.TApplication;

/**
 * Base of the licence checker: it creates a provider, validates it and keeps the expiry that the
 * provider reports. The licence counts only while that expiry lies in the future.
 */
public abstract class AppConfig implements LicenseCallback {
    public final TApplication application;
    public LicenseProvider provider;
    /** Expiry reported by the last validation; -1 while there is no licence. */
    public long expiry = -1L;
    public String message;
    /** Told about every validation result; may be null. */
    public LicenseCallback listener;

    public AppConfig(TApplication application) {
        this.application = application;
    }

    public abstract LicenseProvider createProvider();

    /** Reloads the licence data: the provider is made anew, the sources refreshed and checked. */
    public final boolean load() {
        synchronized (this) {
            if (this.provider != null) {
                this.provider.reset();
            }
            this.provider = null;
        }
        return validate();
    }

    /** Asks the licence sources to refresh (a licence job, a purchase query), then checks. */
    public final boolean validate() {
        refresh();
        return check();
    }

    /** Starts the licence sources' refresh; nothing by default. */
    protected void refresh() {
    }

    /** Checks what the provider (made on first use) currently holds; starts nothing. */
    public final boolean check() {
        LicenseProvider p;
        synchronized (this) {
            if (this.provider == null) {
                this.provider = createProvider();
            }
            p = this.provider;
        }
        return p != null && p.validate(this);
    }

    @Override
    public void onValidated(LicenseProvider provider, String message, Throwable error) {
        LicenseCallback l;
        synchronized (this) {
            this.expiry = provider.getExpiry();
            this.message = message;
            l = this.listener;
        }
        if (l != null) {
            l.onValidated(provider, message, error);
        }
    }

    public final synchronized boolean isValid() {
        return validityOf(this.expiry) == LicenseState.VALID;
    }

    /**
     * Validity of an expiry date: below 0 no licence, 0 not yet known (validating), later than now
     * valid, otherwise expired.
     */
    public static LicenseState validityOf(long when) {
        if (when < 0) {
            return LicenseState.MISSING;
        }
        if (when == 0) {
            return LicenseState.VALIDATING;
        }
        return when > System.currentTimeMillis() ? LicenseState.VALID : LicenseState.EXPIRED;
    }
}
