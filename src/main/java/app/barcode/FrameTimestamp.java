/*
 * Immutable Parcelable carrying month, day, hour, minute and a millisecond timestamp, all fixed at
 * construction. writeToParcel opens an object block and writes the five values as fields 1 to 5.
 * Each value follows a header whose size is 4 for the ints and 8 for the long. The block is then
 * closed with the position the opening call returned.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzyv;
import app.parcel.ParcelableBase;

public final class FrameTimestamp extends ParcelableBase {
    public static final Parcelable.Creator CREATOR = new zzyv();
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public final long timestampMillis;

    public FrameTimestamp(int month, int day, int hour, int minute, long timestampMillis) {
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.timestampMillis = timestampMillis;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        // i holds the block start and must reach finishObjectHeader unchanged; the incoming flags
        // are not used.
        int i = ParcelWriter.beginObjectHeader(out, 20293);
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(this.month);
        ParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(this.day);
        ParcelWriter.writeHeader(out, 3, 4);
        out.writeInt(this.hour);
        ParcelWriter.writeHeader(out, 4, 4);
        out.writeInt(this.minute);
        ParcelWriter.writeHeader(out, 5, 8);
        out.writeLong(this.timestampMillis);
        ParcelWriter.finishObjectHeader(out, i);
    }
}
