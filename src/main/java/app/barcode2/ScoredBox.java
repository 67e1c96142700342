/*
 * A parcelable rectangle with a confidence score. writeToParcel writes the four edges as int
 * fields 2 through 5 and the confidence as float field 6, each after its own header, all inside
 * one object header.
 */
package app.barcode2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_text_common.zzg;

import app.barcode.ParcelWriter;
import parcel.ParcelableBase;

public final class ScoredBox extends ParcelableBase {
    public static final Parcelable.Creator CREATOR = new zzg();
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final float confidence;

    public ScoredBox(int left, int top, int right, int bottom, float confidence) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.confidence = confidence;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Numbering starts at 2, and no field 1 is written. Each header declares 4 bytes, the
        // width of both writeInt and writeFloat.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.left);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.top);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.right);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.bottom);
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeFloat(this.confidence);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
