/*
 * Snapshot of a licence for display and state checks. The second constructor maps a LicenseData
 * type code to a LicenseType, copies its payload and expiry, and keeps the request dispatcher.
 * getState returns Validating while the flag is set. Without a payload it decides from the
 * request, and otherwise it derives the state from the expiry through LicenseState.stateAt.
 */
package app.iab;

import android.text.TextUtils;

import app.shared.TaskDispatcher;

/**
 * {@code LicenseStatus} holds a license, its type, payload and expiry together with the request state.
 */
public final class LicenseStatus {

    public final LicenseData data;

    public final String payload;

    public final long expiry;

    public final LicenseType type;

    /**
     * getState reads first as a request String and second as a RequestState.
     */
    public final TaskDispatcher request;

    public boolean validating;

    public LicenseState state;

    public LicenseStatus() {
        this.data = null;
        this.type = LicenseType.NotInit;
        this.payload = null;
        this.expiry = -1L;
        this.request = null;
        this.validating = false;
        this.state = LicenseState.NotInit;
    }

    public LicenseStatus(LicenseData moasLicense, TaskDispatcher requestState) {
        if (moasLicense == null) {
            this.type = LicenseType.NotInit;
            this.payload = null;
            this.expiry = -1L;
        } else {
            LicenseType tmpType;
            // Type codes as used by LicenseSource
            switch (moasLicense.type) {
                case 70:
                    tmpType = LicenseType.LicenseFile;
                    break;
                case 84:
                    tmpType = LicenseType.ActivationConfig;
                    break;
                case 65:
                    tmpType = LicenseType.ActivationFile;
                    break;
                // 77 is the ActivationDirect code of LicenseSource and is shown as Manual.
                case 77:
                    tmpType = LicenseType.Manual;
                    break;
                case 67:
                    tmpType = LicenseType.LicenseConfig;
                    break;
                // Unknown codes, including 0 from NoData, map to NotInit.
                default:
                    tmpType = LicenseType.NotInit;
                    break;
            }
            this.type = tmpType;
            // Payload and expiry are copied at construction, so later changes to the LicenseData
            // do not reach them, although data still refers to that object.
            this.payload = moasLicense.data;
            this.expiry = moasLicense.expiry;
        }
        this.data = moasLicense;
        this.request = requestState;
        this.validating = false;
    }

    public final LicenseState getState() {
        LicenseState license;
        if (this.validating) {
            license = LicenseState.Validating;
        } else if (this.data == null || TextUtils.isEmpty(this.payload)) {
            // With no payload but a non-empty request string, a sent request gives CannotValidate,
            // while a received response or any other request state gives Invalid; with no request
            // string the expiry decides.
            if (!TextUtils.isEmpty((String) this.request.first)) {
                switch ((RequestState) this.request.second) {
                    case ResponseReceived:
                        license = LicenseState.Invalid;
                        break;
                    case RequestSent:
                        license = LicenseState.CannotValidate;
                        break;
                    default:
                        license = LicenseState.Invalid;
                        break;
                }
            } else {
                license = LicenseState.stateAt(this.expiry);
            }
        } else {
            license = LicenseState.stateAt(this.expiry);
        }
        return license;
    }
}
