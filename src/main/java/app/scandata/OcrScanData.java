/*
 * Resolves OCR template tags to the default string, plain or upper-cased in the default locale,
 * and passes unknown tags to ScanDataBase.
 */
package app.scandata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import parcel.ParcelCreator;

public final class OcrScanData extends ScanDataBase {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(3);

    @Override
    public String resolve(String tag) {
        return switch (tag) {
            case "${SCAN_DATA}", "${OCR_DATA}" -> getDefaultString();
            // This is null when no default string is set, as setDefaultString removes the entry
            // for empty input.
            case "${SCAN_DATA_UPPER}", "${OCR_DATA_UPPER}" -> getDefaultString() != null ? getDefaultString().toUpperCase(Locale.getDefault()) : null;
            default -> super.resolve(tag);
        };
    }

    public OcrScanData(Parcel in) {
        super(in);
    }

    public OcrScanData(String defaultString) {
        super(defaultString);
    }
}
