package util;

import android.content.Context;
import android.content.res.Configuration;

/** Theme helpers for the permission dialogs. */
public abstract class ThemeUtils {

    /** True when the context runs in night mode, so the dark dialog styles are chosen. */
    public static boolean isDarkTheme(final Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
