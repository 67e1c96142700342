/*
 * Parcelable set of barcode scan settings. writeToParcel writes formats, hints, prefix, suffix,
 * newline, enabled and flags in that order, and the CREATOR from ParcelCreator(11) must read them
 * back in that order.
 */
package app.zxing;

import android.os.Parcel;
import android.os.Parcelable;

import app.barcode.ParcelUtils;

import java.util.EnumSet;

import app.scan.ScanMode;
import parcel.ParcelCreator;

public final class ZxingSettings implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(11);
    public EnumSet formats;
    public ScanMode hints;
    public String prefix;
    public String suffix;
    public String newline;
    public boolean enabled;
    public int flags;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        ParcelUtils.writeEnumSet(parcel, formats);
        ParcelUtils.writeEnum(parcel, hints);
        parcel.writeString(prefix);
        parcel.writeString(suffix);
        parcel.writeString(newline);
        // enabled takes one byte, 1 or 0, so the reader must use readByte at this position and not
        // readInt.
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeInt(flags);
    }
}
