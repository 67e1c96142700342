package app.nfc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import androidx.appcompat.content.res.AppCompatResources;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.obnelio.activity.NFCReaderActivity;
import com.milerio.android.obnelio.activity.ObneLioSettingsActivity;
import com.milerio.android.preference.PreferenceFilter;

import scan.model.ScanSource;
import scan.model.ScannerBase;

import java.util.EnumSet;

/**
 * NFC tag reader entry, offered for the internal and NFC sources. The scan starts
 * NFCReaderActivity for a result, with the stored NFC settings as "PARAMETERS" -> "SETTINGS".
 */
public final class ObneLioPlugin extends ScannerBase {
    public final Context context;

    public ObneLioPlugin(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public final String getName() {
        return "obnelio";
    }

    @Override
    public final Drawable getIcon(Context context) {
        return AppCompatResources.getDrawable(context, R.drawable.obnelio_icon);
    }

    @Override
    public final int getNameResId() {
        return 49400;
    }

    @Override
    public final EnumSet getSources() {
        return EnumSet.of(ScanSource.INTERNAL, ScanSource.NFC);
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.obnelio_generic_nfc_reader_description);
    }

    @Override
    public final String getSummary(Context context) {
        return context.getString(R.string.obnelio_generic_nfc_reader);
    }

    @Override
    public final String getHint(Context context) {
        return null;
    }

    /**
     * True when the device has the NFC feature and a default adapter, as NFCReaderActivity needs;
     * an adapter that is switched off still counts, the reader screen asks to switch it on.
     */
    @Override
    public final boolean isAvailable() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)
                && NfcAdapter.getDefaultAdapter(context) != null;
    }

    @Override
    public final Intent createSettingsIntent(Context context) {
        return new Intent(context, ObneLioSettingsActivity.class);
    }

    @Override
    public final Intent createScanIntent(Context context) {
        Bundle parameters = new Bundle();
        parameters.putParcelable("SETTINGS", NfcSettings.load(context));
        Intent intent = new Intent(context, NFCReaderActivity.class);
        intent.putExtra("PARAMETERS", parameters);
        return intent;
    }

    /**
     * None here: TApplicationBase.warnNoPreferenceFilters registers NfcPreferenceDefinitions
     * ("obnelio") itself after the scanners' filters, and a second filter of that name would be
     * refused.
     */
    @Override
    public final PreferenceFilter getPreferences(Context context) {
        return null;
    }
}
