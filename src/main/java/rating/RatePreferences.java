package rating;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file of the rating prompt. Keys: {@code android_rate_install_date},
 * {@code android_rate_launch_times}, {@code android_rate_remind_interval} (time of the last
 * "later"), {@code android_rate_is_agree_show_dialog} (false after "rate now" or "never").
 */
public final class RatePreferences {
    private RatePreferences() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
    }
}
