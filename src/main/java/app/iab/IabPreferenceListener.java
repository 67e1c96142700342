/*
 * Opens the in-app billing list when a preference is clicked, reaching the context through the
 * billing object held as the first value of the TaskDispatcher.
 */
package app.iab;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import app.shared.TaskDispatcher;

import com.milerio.android.vending.billing.activity.IabListActivity;

/**
 * Preference listener opening the in-app billing list.
 */
public final class IabPreferenceListener implements Preference.OnPreferenceClickListener {
    /**
     * Holder referencing the billing and licensing object.
     */
    public final TaskDispatcher holder;

    public IabPreferenceListener(TaskDispatcher taskDispatcher) {
        this.holder = taskDispatcher;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The first value must be a BillingAndLicensing, as in the dispatcher its constructor
        // creates; any other type throws ClassCastException.
        BillingAndLicensing licensing = (BillingAndLicensing) this.holder.first;
        Context context = licensing.appContext;
        Intent intent = new Intent(context, IabListActivity.class);
        // The application context has no activity task, so the new-task flag is required to start
        // the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
