/*
 * Holds the rate dialog configuration and counters as one process-wide instance created lazily by
 * getInstance. The constructor fills a RateConfig with resource ids, null text overrides and the
 * Google Play store, and sets the numeric defaults.
 */
package rate;

import android.content.Context;

import com.milerio.android.ixsator.full.R;

/**
 * 评分对话框的设置（单例）。
 */
public final class RateManager {
	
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

    public RateManager(Context context) {
        RateConfig rateConfig = new RateConfig();
        rateConfig.showNeutralButton = true;
        rateConfig.cancelable = false;
        rateConfig.store = StoreType.GOOGLEPLAY;
        rateConfig.titleResource = R.string.rate_dialog_title;
        rateConfig.messageResource = R.string.rate_dialog_message;
        rateConfig.yesButtonResource = R.string.rate_dialog_ok;
        rateConfig.cancelButtonResource = R.string.rate_dialog_cancel;
        rateConfig.noButtonResource = R.string.rate_dialog_no;
        rateConfig.title = null;
        rateConfig.message = null;
        rateConfig.yesText = null;
        rateConfig.cancelText = null;
        rateConfig.noText = null;
        config = rateConfig;
        ratingIntervalDays = 10;
        promptThreshold = 10;
        reminderCount = 1;
        showDialog = false;

        // Keeping the application context lets the long-lived instance avoid holding on to
        // whichever activity first asked for it.
        appContext = context.getApplicationContext();
    }

    // ===========================================================================
    //  获取单例
    // ===========================================================================
    public static RateManager getInstance(Context context) {

        // Only the first caller's context is used; later calls return the existing instance
        // whatever their argument. The second null check inside the lock stops two threads that
        // both saw null from building two instances.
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
