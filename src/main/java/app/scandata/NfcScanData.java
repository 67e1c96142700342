/*
 * Resolves NFC template tags. The scan and user-data tags read the USER_DATA_STRING entry of the
 * bundle, the tag ID is the default string, and other tags go to ScanDataBase.
 */
package app.scandata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import parcel.ParcelCreator;

public final class NfcScanData extends ScanDataBase {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(2);

    @Override
    public String resolve(String tag) {
        return switch (tag) {
            case "${SCAN_DATA}", "${NFC_DATA}", "${USER_DATA}" ->
                    bundle.getString("USER_DATA_STRING");
            // Upper-casing uses the default locale and yields null when the entry is absent.
            case "${SCAN_DATA_UPPER}", "${NFC_DATA_UPPER}", "${USER_DATA_UPPER}" ->
                    bundle.getString("USER_DATA_STRING") != null ? bundle.getString("USER_DATA_STRING").toUpperCase(Locale.getDefault()) : null;
            case "${NFC_TAG_ID}" -> getDefaultString();
            default -> super.resolve(tag);
        };
    }

    public NfcScanData(Parcel in) {
        super(in);
    }

    public NfcScanData(String defaultString) {
        super(defaultString);
    }
}
