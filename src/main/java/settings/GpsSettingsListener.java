/*
 * Dialog click handler that opens the system location settings through the stored context; which
 * is ignored, so every button it is attached to does the same.
 */
package settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** "OK" of the GPS prompt: opens the system location settings. */
public final class GpsSettingsListener implements DialogInterface.OnClickListener {

    public final Context context;

    public GpsSettingsListener(final Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
