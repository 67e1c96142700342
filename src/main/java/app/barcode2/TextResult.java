/*
 * A parcelable wrapper around one string, which writeToParcel writes as field 2 inside one object
 * header. No field 1 is written.
 */
package app.barcode2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_text_common.zzq;

import app.barcode.ParcelWriter;
import parcel.ParcelableBase;

public final class TextResult extends ParcelableBase {
    public static final Parcelable.Creator CREATOR = new zzq();
    public final String text;

    public TextResult(String text) {
        this.text = text;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        // The text reaches writeString exactly as the constructor received it; nothing checks it
        // on the way.
        ParcelWriter.writeString(parcel, 2, this.text);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
