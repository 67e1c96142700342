/*
 * Opens the launch intent of the scanner app chosen in the settings when its preference is
 * clicked, and reports true only when an activity was started. The scanner is looked up at click
 * time, so a choice made after construction is followed.
 */
package listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import app.scan.ResolvedApp;
import app.scan.ZxingPreferences;

/**
 * Kind 1: the "camera scanner setup" entry of the ZXing settings opens the chosen scanner app.
 */
public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final ZxingPreferences preferences;
    public final Context context;
    public final int kind;

    public PreferenceClickListener(ZxingPreferences preferences, Context context, int kind) {
        this.preferences = preferences;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ResolvedApp scanner = preferences.getCurrentScanner();
        Intent intent = scanner != null ? scanner.getLaunchIntent(context) : null;
        // Either no scanner is chosen or it gives no launch intent, so the click is reported as
        // unhandled.
        if (intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ZxingPreferences.LOG.error("Cannot start scanner setup", e);
            return false;
        }
        return true;
    }
}
