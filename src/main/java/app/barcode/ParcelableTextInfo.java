/*
 * Parcelable holder for a barcode's display text, raw text and format. writeToParcel writes them
 * as fields 2, 3 and 4 inside one object block, with the int preceded by a header of size 4.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzag;
import app.parcel.ParcelableBase;

public final class ParcelableTextInfo extends ParcelableBase
{

    public static final Parcelable.Creator CREATOR = new zzag();
    public String displayValue;
    public String rawValue;
    public int format;

    public ParcelableTextInfo()
    {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // The flags parameter i is overwritten with the block start, so the flags play no part in
        // this write.
        i = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, displayValue);
        ParcelWriter.writeString(parcel, 3, rawValue);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(format);
        ParcelWriter.finishObjectHeader(parcel, i);
    }
}
