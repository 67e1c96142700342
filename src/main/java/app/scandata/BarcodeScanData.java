/*
 * Resolves barcode template tags to the scanned default string, plain or upper-cased in the
 * default locale, and hands any other tag to ScanDataBase.
 */
package app.scandata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import parcel.ParcelCreator;

public final class BarcodeScanData extends ScanDataBase {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(1);

    @Override
    public String resolve(String tag) {
        return switch (tag) {
            case "${BARCODE_DATA}", "${SCAN_DATA}" -> getDefaultString();
            // A missing default string resolves to null rather than throwing.
            case "${BARCODE_DATA_UPPER}", "${SCAN_DATA_UPPER}" -> getDefaultString() != null ? getDefaultString().toUpperCase(Locale.getDefault()) : null;
            default -> super.resolve(tag);
        };
    }

    public BarcodeScanData(Parcel in) {
        super(in);
    }

    public BarcodeScanData(String defaultString) {
        super(defaultString);
    }
}
