package rate;

import android.content.Context;

import com.milerio.android.ixsator.full.R;

/**
 * 评分对话框的设置（单例）。
 */
public final class RateManager {
	
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static RateManager instance = null;

    public final RateConfig config;
    public final Context appContext;

    /**
     * 默认值为10
     */
    public int ratingIntervalDays;

    /**
     * 默认10
     */
    public int promptThreshold;

    /**
     * 默认值为1
     */
    public int reminderCount;

    public boolean showDialog;

    /**
     * Defaults are the Google Play store, the rate_dialog_* string resources, a 10-day interval, a
     * threshold of 10, 1 reminder and the dialog hidden. All text overrides start as null.
     */
    public RateManager(Context context) {
        RateConfig rateConfig = new RateConfig();
        rateConfig.enabled = true;
        rateConfig.remindLater = false;
        rateConfig.store = StoreType.GOOGLEPLAY;
        rateConfig.titleRes = R.string.rate_dialog_title;
        rateConfig.messageRes = R.string.rate_dialog_message;
        rateConfig.positiveRes = R.string.rate_dialog_ok;
        rateConfig.negativeRes = R.string.rate_dialog_cancel;
        rateConfig.neutralRes = R.string.rate_dialog_no;
        rateConfig.titleText = null;
        rateConfig.messageText = null;
        rateConfig.positiveText = null;
        rateConfig.negativeText = null;
        rateConfig.neutralText = null;
        config = rateConfig;
        ratingIntervalDays = 10;
        promptThreshold = 10;
        reminderCount = 1;
        showDialog = false;

        // Keeps the application context rather than the caller's, so the long-lived instance does
        // not hold on to an activity.
        appContext = context.getApplicationContext();
    }

    // ===========================================================================
    //  获取单例
    // ===========================================================================
    public static RateManager getInstance(Context context) {

        // Double-checked creation. Once the instance exists, the context passed to later calls is
        // ignored.
        if (instance == null) {
            synchronized (RateManager.class) {
                if (instance == null) {
                    instance = new RateManager(context);
                }
            }
        }

        return instance;
    }
}
