/*
 * Opens the app's store listing, switches the rate dialog off for good, and then closes or answers
 * the host activity. The store comes from config.store; the listener, when set, must be a
 * DemoJammerActivity.
 */
package rate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.milerio.android.ixsator.activity.DemoJammerActivity;

import rating.RatePreferences;

/**
 * 将点击“肯定”，“否定”或“中立”时，请访问相应的店铺        .
*/ 
public final class RateStoreClickListener implements DialogInterface.OnClickListener {

    public final RateConfig config;
    public final Context   context;
    public final RateDialogCallback listener;

    public RateStoreClickListener(RateConfig config, Context context, RateDialogCallback listener) {
        this.config = config;
        this.context = context;
        this.listener = listener;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        if (config.store == StoreType.GOOGLEPLAY)
        {
            String packageName = context.getPackageName();
            // A null package name yields an intent with no data URI.
            intent = new Intent(Intent.ACTION_VIEW, packageName != null
                    ? Uri.parse("https://play.google.com/store/apps/details?id=" + packageName) : null);
            // 如果已安装 Google Play 商店，则指定用它打开
            for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0))
            {
                // Scans the installed apps for the Play Store package; if it is found, the intent
                // is pinned to it, otherwise any app able to view the web page can handle it.
                if (app.packageName.equals("com.android.vending"))
                {
                    intent.setPackage("com.android.vending");
                    break;
                }
            }
        } else
        {
            String packageName = context.getPackageName();
            // Any store type other than GOOGLEPLAY uses a URI in the amzn scheme built from the
            // package name.
            intent = new Intent(Intent.ACTION_VIEW, packageName != null
                    ? Uri.parse("amzn://apps/android?p=" + packageName) : null);
        }
        context.startActivity(intent);
        
        // 不再显示评分对话框
        SharedPreferences.Editor editor = RatePreferences.getPreferences(context).edit();
        // This is the same key that choosing never-show sets in RateDialogClickListener, so rating
        // also stops further prompts.
        editor.putBoolean("android_rate_is_agree_show_dialog", false);
        editor.apply();

        if (listener != null)
        {
            DemoJammerActivity activity = (DemoJammerActivity) listener;
            if (which != DialogInterface.BUTTON_POSITIVE) {
                activity.sendResult();
            } else {
            	activity.finish();
            }
        }
    }

}
