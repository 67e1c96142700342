/*
 * Immutable pair of a format-flags int and an enabled flag, written to a Parcel and rebuilt
 * through the CREATOR field that the Parcelable contract requires.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzye;

import app.barcode.ke;

public final class BarcodeOptionsParcel extends parcel.ParcelableBase {
    public static final Parcelable.Creator CREATOR = new zzye();
    public final int formatFlags;
    public final boolean enabled;

    public BarcodeOptionsParcel(int formatFlags, boolean enabled) {
        this.formatFlags = formatFlags;
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by ke.j is handed back to ke.k after both fields are written, so
        // these calls must stay in this order.
        int headerPosition = ke.j(parcel, 20293);
        ke.l(parcel, 1, 4);
        parcel.writeInt(this.formatFlags);
        ke.l(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ke.k(parcel, headerPosition);
    }
}
