/*
 * Handles the what's-new screen's buttons by kind. Kinds 0 and 1 open the terms-of-service or
 * privacy-policy URL in whichever app handles VIEW, and the screen stays open. Any other kind
 * stores the current URLs of both documents under their version keys in the default shared
 * preferences and closes the activity.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.milerio.android.activity.WhatsNewActivity;
import com.milerio.android.ixsator.full.R;

public final class WhatsNewClickListener implements View.OnClickListener {
    public final int kind;
    public final WhatsNewActivity activity;

    public WhatsNewClickListener(WhatsNewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
            switch (kind) {
                default:
                    activity.getClass();
                    // The URL resource strings themselves are the stored version values. apply
                    // writes in the background, so finish does not wait for the disk write.
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                    edit.putString("tos_version", activity.getString(R.string.commons_terms_of_service_url));
                    edit.putString("privacy_policy_version", activity.getString(R.string.commons_privacy_policy_url));
                    edit.apply();
                    activity.finish();
                    break;
                case 1:
                    activity.getClass();

                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.commons_privacy_policy_url))));
                    } catch (ActivityNotFoundException unused) {
                    }
                    break;
                case 0:
                    activity.getClass();

                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.commons_terms_of_service_url))));
                    } catch (ActivityNotFoundException unused) {
                    }
                    break;
        }


    }
}
