/*
 * A parcelable value with no fields: writeToParcel opens an object header and closes it at once,
 * so the written object has an empty body.
 */
package app.barcode2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_text_common.zzo;

import app.barcode.ParcelWriter;
import parcel.ParcelableBase;

public final class EmptyResult extends ParcelableBase {
    public static final Parcelable.Creator CREATOR = new zzo();

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
