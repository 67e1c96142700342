/*
 * Parcelable rule that holds a prefix, suffix, newline and separator, an orientation, an enabled
 * flag, a Pattern and a MatchMode. writeToParcel writes these eight fields in a fixed order, and
 * the CREATOR built by ParcelCreator(10) must read them back in exactly that order.
 */
package app.ocr;

import android.os.Parcel;
import android.os.Parcelable;

import app.barcode.ParcelUtils;

import java.util.regex.Pattern;

import parcel.ParcelCreator;

public final class OcrDataRule implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(10);
    public String prefix;
    public String suffix;
    public int orientation;
    public boolean enabled;
    public String newline;
    public Pattern pattern;
    public MatchMode matchMode;
    public String separator;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        parcel.writeString(prefix);
        parcel.writeString(suffix);
        parcel.writeInt(orientation);
        // The boolean is stored as a single byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeString(newline);
        // The Pattern is written through Java serialization rather than as a string.
        parcel.writeSerializable(pattern);
        ParcelUtils.writeEnum(parcel, matchMode);
        parcel.writeString(separator);
    }
}
