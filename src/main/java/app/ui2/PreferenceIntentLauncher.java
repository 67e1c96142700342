/*
 * Preference click handler that looks up one category's default scanner through IntentRouter and
 * starts that scanner's settings activity. Option 0 uses getDefaultBarcodeScanner, 1
 * getDefaultOcrScanner, 2 getDefaultObneLio, and any other value getDefaultExternalScanner, each
 * called with false. The four branches differ only in that getter.
 */
package app.ui2;

import android.content.Intent;
import android.preference.Preference;

import com.milerio.android.ixsator.activity.CameraKeyboardPreferences;

import scan.model.ScannerInfo;

import routing.IntentRouter;

/**
 * Starts the activity of the engine configured for one of the camera preferences.
 */
public final class PreferenceIntentLauncher implements Preference.OnPreferenceClickListener
{
    public final int option;
    public final CameraKeyboardPreferences preferences;

    public PreferenceIntentLauncher(final CameraKeyboardPreferences preferences, final int option) {
      this.option = option;
      this.preferences=preferences;
    }

    @Override
    public final boolean onPreferenceClick(final Preference arg0) {
        ScannerInfo scannerInfo = null;
        switch ( this.option )
        {
            case 0:
                scannerInfo = IntentRouter.getInstance().findScanner(preferences.cameraConfiguration.getDefaultBarcodeScanner(false));
                // If findScanner returns null, no activity is started and the click does nothing
                // else.
                if ( scannerInfo != null )
                {
                    // The settings intent is built with the preferences activity as context and
                    // started from it, so the preferences screen stays underneath.
                    final Intent intent = scannerInfo.createSettingsIntent(preferences);
                    preferences.startActivity(intent);
                }
                break;
            case 1:
                scannerInfo = IntentRouter.getInstance().findScanner(preferences.cameraConfiguration.getDefaultOcrScanner(false));
                if ( scannerInfo != null )
                {
                    final Intent intent =scannerInfo.createSettingsIntent(preferences);
                    preferences.startActivity(intent);
                }
                break;
            case 2:
                scannerInfo = IntentRouter.getInstance().findScanner(preferences.cameraConfiguration.getDefaultObneLio(false));
                if ( scannerInfo != null )
                {
                    final Intent intent =scannerInfo.createSettingsIntent(preferences);
                    preferences.startActivity(intent);
                }
                break;
            default:
                scannerInfo = IntentRouter.getInstance().findScanner(preferences.cameraConfiguration.getDefaultExternalScanner(false));
                if ( scannerInfo != null )
                {
                    final Intent intent =scannerInfo.createSettingsIntent(preferences);
                    preferences.startActivity(intent);
                }
                break;

        }
        // Returning true marks the click as handled in every case, including when no scanner was
        // found.
        return true;
    }
}
