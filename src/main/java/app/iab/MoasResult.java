package app.iab;

import com.android.billingclient.api.BillingResult;

import app.shared.TaskDispatcher;

/**
 * Outcome of one MOAS licence job ({@link LicenseManager2}): the licence data, the activation
 * code with its request state, and the result code with its message (null when there is none).
 */
public final class MoasResult {
    public LicenseData data;
    public TaskDispatcher activation;
    public BillingResult result;
}
