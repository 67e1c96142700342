/*
 * A parcelable record of three strings, a validity flag, an order number and a display name.
 * writeToParcel writes them as fields 1 to 6 inside one object header.
 */
package app.barcode2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_text_common.zzsj;

import app.barcode.ParcelWriter;
import parcel.ParcelableBase;

public final class LanguageInfo extends ParcelableBase {
    public static final Parcelable.Creator CREATOR = new zzsj();
    public final String text;
    public final String languageCode;
    public final String scriptCode;
    public final String displayName;
    public final int order;
    public final boolean isValid;

    /**
     * The parameter order differs from the field order: isValid comes fourth and order fifth,
     * matching their field numbers 4 and 5, while displayName comes last as field 6.
     */
    public LanguageInfo(String text, String languageCode, String scriptCode, boolean isValid, int order, String displayName) {
        this.text = text;
        this.languageCode = languageCode;
        this.scriptCode = scriptCode;
        this.displayName = displayName;
        this.order = order;
        this.isValid = isValid;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.text);
        ParcelWriter.writeString(parcel, 2, this.languageCode);
        ParcelWriter.writeString(parcel, 3, this.scriptCode);
        // The second 4 is the byte width of the int written next. The boolean goes out as 1 for
        // true and 0 for false.
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.isValid ? 1 : 0);
        // The order number likewise gets its own 4-byte header before its raw int.
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.order);
        ParcelWriter.writeString(parcel, 6, this.displayName);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
