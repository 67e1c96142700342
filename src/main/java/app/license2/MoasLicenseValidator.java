/*
 * Holds one license key together with its device id and licensee, and checks it through a
 * KeyValidator created on first use. The key can come from a stored license file (restoreState),
 * from store purchases or activation (applyPurchaseInfo), or from a server request
 * (requestLicense). Each of these paths ends in setLicenseKey, which marks the key as not yet
 * checked. validate then turns the key into licenseStatus and reports the outcome to a
 * LicenseCallback, and later calls report the cached result while the status stays positive.
 */
package app.license2;

import com.android.billingclient.api.x_2;
import com.milerio.android.TApplication;
import com.milerio.license.moas.MOASException;

import app.license.LicenseCallback;
import app.license.LicenseProvider;

import logging.Logger2;

import app.ui3.ViewHelper;

public final class MoasLicenseValidator implements LicenseProvider
{
    public final TApplication app;
    public final Logger2 logger;
    /**
     * -2 means no key or a failed check, -1 means a key not yet checked, and -3 means a check was
     * attempted without a key. After a check it holds the value from parseExpiry, and a positive
     * value makes validate report a cached result.
     */
    public long licenseStatus;
    public String statusMessage;
    public String licenseKey;
    public String deviceId;
    public String licensee;
    public ViewHelper server;
    public KeyValidator client;
    /**
     * Starts as 'M'. restoreState sets 'F', and applyPurchaseInfo sets 'C' for a purchase or 'T'
     * for activation.
     */
    public int resultCode;

    public MoasLicenseValidator(final TApplication app, final Logger2 logger)
    {
        this.app = app;
        this.logger = logger;
        this.licenseStatus = -2L;
        this.statusMessage = null;
        this.licenseKey = null;
        this.deviceId = null;
        this.licensee = null;
        this.server = null;
        this.client = null;
        this.resultCode = 'M';
    }

    @Override
    public final void releaseServer()
    {
        if (this.server != null)
        {
            // Dropping the server makes the next requestLicense create a new ViewHelper.
            this.server = null;
        }
    }

    @Override
    public final boolean validate(final LicenseCallback licenseCallback)
    {
        boolean result = false;
        if (this.licenseStatus > 0L)
        {
            licenseCallback.onResult(this, "Cached license", null);
            result = true;
        }
        else if (this.licenseKey == null)
        {
            this.licenseStatus = -3L;
            licenseCallback.onResult(this, "No license key", null);
        }
        else
        {
            try
            {
                final String deviceId = this.deviceId;
                final String licensee = this.licensee;
                // An empty licensee counts the same as none.
                final boolean noLicensee = licensee == null || licensee.length() == 0;
                if (this.client == null)
                {
                    this.client = new KeyValidator(this.app, this.logger);
                }

                // The client is reconfigured from deviceId and licensee on every check, replacing
                // whatever restoreState set.
                this.client.parseKeyType(deviceId);
                final KeyValidator client = this.client;
                client.storedCode = licensee;
                client.strictMode = noLicensee;
                // A negative result means an invalid key. For a valid key, the statusMessage from
                // a server reply is reported if there is one.
                this.licenseStatus = this.client.parseExpiry(this.licenseKey);
                final String errorMessage;
                if (this.licenseStatus < 0L)
                {
                    errorMessage = "Invalid MOAS license key";
                }
                else
                {
                    String statusMessage;
                    if ((statusMessage = this.statusMessage) == null)
                    {
                        statusMessage = "Valid MOAS license key";
                    }

                    errorMessage = statusMessage;
                }
                licenseCallback.onResult(this, errorMessage, null);
            }
            catch (Throwable t)
            {
                // Any throwable resets the status to -2, so with the key still set the next
                // validate runs the check again.
                this.licenseStatus = -2L;
                licenseCallback.onResult(this, "Error while validating the license key", t);
            }

            result = true;
        }
        return result;
    }

    @Override
    public final int getResultCode()
    {
        return this.resultCode;
    }

    @Override
    public final long getLicenseStatus()
    {
        return this.licenseStatus;
    }

    public final String restoreState(final LicenseState licenseState)
    {
        this.resultCode = 'F';
        // getLicenseKey must run first, because it loads the file and fills deviceId, licensee and
        // deviceValid, which are read just below.
        final String licenseKey = licenseState.getLicenseKey();
        final String deviceId = licenseState.deviceId;
        this.deviceId = deviceId;
        final String licensee = licenseState.licensee;
        this.licensee = licensee;
        final boolean deviceValid = licenseState.deviceValid;
        if (this.client == null)
        {
            this.client = new KeyValidator(this.app, this.logger);
        }

        this.client.parseKeyType(deviceId);
        final KeyValidator client = this.client;
        client.storedCode = licensee;
        // Here strictMode follows the stored license's deviceValid; validate later sets it from
        // the licensee instead.
        client.strictMode = deviceValid;
        this.setLicenseKey(licenseKey);
        return this.licenseKey;
    }

    public final String applyPurchaseInfo(final LicenseManager licenseManager)
    {
        // The all-devices purchase is held in secondary and is preferred over the single-device
        // one held in extra. When neither is present, activation is the fallback.
        final ViewHelper purchases = licenseManager.licenseState;
        final x_2 allDevicesPurchase = (x_2) purchases.secondary;
        String s = null;
        if (allDevicesPurchase != null)
        {
            // The key comes from field c. Field b becomes the licensee here and the device id in
            // the single-device branch.
            final String key = allDevicesPurchase.c;
            this.licensee = allDevicesPurchase.b;
            this.resultCode = 'C';
            licenseManager.licenseType = LicenseType.License_AllDevices;
            s = key;
        }
        else
        {
            final x_2 singleDevicePurchase = (x_2) purchases.extra;
            if (singleDevicePurchase != null)
            {
                final String key = singleDevicePurchase.c;
                this.deviceId = singleDevicePurchase.b;
                this.resultCode = 'C';
                licenseManager.licenseType = LicenseType.License_SingleDevice;
                s = key;
            }
            else if (licenseManager.hasActivation())
            {
                // Activation supplies no key, so setLicenseKey below sets the status to -2. When
                // there is no purchase and no activation, resultCode and licenseType stay
                // unchanged.
                this.resultCode = 'T';
                licenseManager.licenseType = LicenseType.Activation;
            }
        }

        this.setLicenseKey(s);
        return this.licenseKey;
    }

    public final String requestLicense(final String url, final String code, final String device, final String user) throws MOASException
    {
        if (this.server == null)
        {
            this.server = new ViewHelper(this.app);
        }

        // The request is built by the MoasRequestFactory held in server.extra. A ServerMessage
        // reply becomes a MOASException carrying its message.
        final Response downloadDocument = this.server.downloadDocument(url, ((MoasRequestFactory) this.server.extra).createRequest(code, device, user));
        if (downloadDocument instanceof ServerMessage)
        {
            final ServerMessage serverMessage;
            throw new MOASException("Request rejected by server", (serverMessage = (ServerMessage) downloadDocument).message);
        }

        final LicenseInfo licenseInfo;
        // Any other reply is cast to LicenseInfo, so a different Response type throws
        // ClassCastException.
        this.statusMessage = (licenseInfo = (LicenseInfo) (LicenseResponse) downloadDocument).deviceId;
        this.deviceId = licenseInfo.licenseKey;
        this.setLicenseKey(licenseInfo.product);
        return this.licenseKey;
    }

    /**
     * Every new key, even the same one again, resets the status, so the next validate calls
     * parseExpiry instead of reporting a cached result. A null key gives -2 and any other key
     * gives -1.
     */
    public final void setLicenseKey(final String licenseKey)
    {
        this.licenseKey = licenseKey;
        this.licenseStatus = ((licenseKey == null) ? -2L : -1L);
    }

    @Override
    public final void set(final Object o)
    {
        // A non-String argument throws ClassCastException.
        this.setLicenseKey((String) o);
    }

    @Override
    public final String toString()
    {
        final String s;
        if (this.licenseStatus > 0L && this.licenseKey != null)
        {
            // Status and key are joined with no separator: status 5 and key "AB" give MOAS{5AB}.
            s = "MOAS{" + this.licenseStatus + this.licenseKey + "}";
        }
        else
        {
            s = "MOAS{invalid, " + this.licenseKey + "}";
        }
        return s;
    }
}
