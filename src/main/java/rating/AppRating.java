package rating;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.milerio.android.preference.ResourceAwarePreferences;

import java.lang.ref.WeakReference;

import rate.RateManager;

/**
 * Decides when the rating prompt is due. Counts the app's launches (at {@link #start}) and the
 * scans (ScanDeviceWrapper), and prompts once the user has not declined for good, the app has been
 * installed for {@code RateManager.ratingIntervalDays} days, launched
 * {@code RateManager.promptThreshold} times, scanned {@link #scanLimit} times, and the last
 * "later" is {@code RateManager.reminderCount} days ago. The single instance is made by
 * reflection at the application's start.
 */
public final class AppRating {
    public static AppRating instance = null;

    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;

    public final Context context;
    /** Rating preferences; the scan count is stored under APP_RATING_COUNT_SCANS. */
    public final ResourceAwarePreferences settings;
    /** Whether rating is possible at all (set by the application). */
    public boolean ratingAvailable;
    /** Whether the prompt may be shown: rating available and not declined for good. */
    public boolean enabled;
    public WeakReference<Activity> activityRef;
    public int scanCount;
    public final int scanLimit;

    private AppRating(Context context, boolean ratingAvailable) {
        this.context = context.getApplicationContext();
        this.settings = new ResourceAwarePreferences(this.context, RatePreferences.getPreferences(this.context), true);
        this.ratingAvailable = ratingAvailable;
        this.scanLimit = RateManager.getInstance(this.context).promptThreshold;
        this.scanCount = RatePreferences.getPreferences(this.context).getInt("APP_RATING_COUNT_SCANS", 0);
        this.activityRef = null;
        updateState(false);
    }

    /** Counts this launch; the install date is stored at the first one. */
    public void start() {
        SharedPreferences prefs = RatePreferences.getPreferences(this.context);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong("android_rate_install_date", 0L) == 0L) {
            editor.putLong("android_rate_install_date", System.currentTimeMillis());
        }
        editor.putInt("android_rate_launch_times", prefs.getInt("android_rate_launch_times", 0) + 1);
        editor.apply();
        updateState(false);
    }

    public void setRatingAvailable(boolean ratingAvailable) {
        this.ratingAvailable = ratingAvailable;
        updateState(false);
    }

    /**
     * Re-reads whether the prompt may be shown. With reset, the user's earlier "never" is
     * forgotten.
     */
    public void updateState(boolean reset) {
        SharedPreferences prefs = RatePreferences.getPreferences(this.context);
        if (reset) {
            prefs.edit().remove("android_rate_is_agree_show_dialog").apply();
        }
        this.enabled = this.ratingAvailable && prefs.getBoolean("android_rate_is_agree_show_dialog", true);
    }

    public boolean shouldPrompt() {
        updateState(false);
        if (!this.enabled) {
            return false;
        }
        RateManager manager = RateManager.getInstance(this.context);
        SharedPreferences prefs = RatePreferences.getPreferences(this.context);
        long now = System.currentTimeMillis();
        long installDate = prefs.getLong("android_rate_install_date", now);
        long remindDate = prefs.getLong("android_rate_remind_interval", 0L);
        return prefs.getInt("android_rate_launch_times", 0) >= manager.promptThreshold
                && this.scanCount >= this.scanLimit
                && now - installDate >= manager.ratingIntervalDays * DAY_MILLIS
                && now - remindDate >= manager.reminderCount * DAY_MILLIS;
    }
}
