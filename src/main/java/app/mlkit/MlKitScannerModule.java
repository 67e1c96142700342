/*
 * Describes the ML Kit scanner through ScannerBase overrides. It gives a fixed name and
 * identifier, an icon, texts, three sources and a fixed availability. It builds two intents: one
 * for the settings screen and one for a scan that carries the settings loaded at that moment. The
 * title text is a description string and the summary text is a scanner string.
 */
package app.mlkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.content.res.AppCompatResources;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.mlkitscanner.activity.MLKitPreferenceActivity;
import com.milerio.android.mlkitscanner.mlkit.java.ScannerActivity;
import com.milerio.android.preference.PreferenceFilter;

import java.util.EnumSet;

import scan.model.ScanSource;
import scan.model.ScannerBase;
import settings.ScanSettings;

/**
 * The ML Kit camera barcode scanner ("mlkitscanner"), offered for the camera, internal and barcode
 * sources. The scan starts ScannerActivity for a result, with the stored settings as
 * "PARAMETERS" -> "SETTINGS".
 */
public final class MlKitScannerModule extends ScannerBase {

    @Override
    public final String getName() {
        return "mlkitscanner";
    }

    @Override
    public final Drawable getIcon(Context context) {
        return AppCompatResources.getDrawable(context, R.drawable.mlkit_icon);
    }

    @Override
    public final int getNameResId() {
        return 49300;
    }

    @Override
    public final EnumSet getSources() {
        // Each call returns a new EnumSet, so a caller that changes it does not change what later
        // calls return.
        return EnumSet.of(ScanSource.CAMERA, ScanSource.INTERNAL, ScanSource.BARCODE);
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.mlkit_generic_mlkit_scanner_description);
    }

    @Override
    public final String getSummary(Context context) {
        return context.getString(R.string.mlkit_generic_mlkit_scanner);
    }

    @Override
    public final String getHint(Context context) {
        // There is no hint text, so callers get null.
        return null;
    }

    @Override
    public final boolean isAvailable() {
        // The scanner is always reported available, with no check of device features, unlike a
        // check based on hardware.
        return true;
    }

    @Override
    public final Intent createSettingsIntent(Context context) {
        return new Intent(context, MLKitPreferenceActivity.class);
    }

    @Override
    public final Intent createScanIntent(Context context) {
        // The settings are read when the intent is built. Changes saved after that do not reach a
        // scan that was already started. They travel as a Parcelable under SETTINGS, nested in the
        // PARAMETERS bundle.
        Bundle parameters = new Bundle();
        parameters.putParcelable("SETTINGS", ScanSettings.load(context));
        Intent intent = new Intent(context, ScannerActivity.class);
        intent.putExtra("PARAMETERS", parameters);
        return intent;
    }

    /**
     * None: the tree has no preference filter for the mlkit_* settings.
     */
    @Override
    public final PreferenceFilter getPreferences(Context context) {
        return null;
    }
}
