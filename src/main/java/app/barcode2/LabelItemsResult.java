/*
 * A parcelable pair of a label and a list of items. writeToParcel writes the label as field 1 and
 * the items as a typed-list field 2, inside one object header.
 */
package app.barcode2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_text_common.zzsh;

import app.barcode.ParcelWriter;
import parcel.ParcelableBase;

import java.util.ArrayList;
import java.util.List;

public final class LabelItemsResult extends ParcelableBase {
    public static final Parcelable.Creator CREATOR = new zzsh();
    public final String label;
    public final List items;

    public LabelItemsResult(String label, ArrayList items) {
        this.label = label;
        // The list passed in is stored as it is, not copied, so later changes to the caller's list
        // show here.
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.label);
        ParcelWriter.writeTypedList(parcel, 2, this.items);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
