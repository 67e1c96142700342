/*
 * A parcelable text block holding its text, a bounding Rect, a list of lines, a confidence and an
 * angle. writeToParcel writes them as fields 1 to 5 inside one object header.
 */
package app.barcode2;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_text_common.zzsl;

import app.barcode.ParcelWriter;
import parcel.ParcelableBase;

import java.util.ArrayList;
import java.util.List;

public final class TextBlock extends ParcelableBase {
    public static final Parcelable.Creator CREATOR = new zzsl();
    public final String text;
    public final Rect boundingBox;
    public final List lines;
    public final float confidence;
    public final float angle;

    public TextBlock(String text, Rect boundingBox, ArrayList lines, float confidence, float angle) {
        this.text = text;
        this.boundingBox = boundingBox;
        // The lines list is stored as passed, not copied, so later changes to the caller's list
        // show here.
        this.lines = lines;
        this.confidence = confidence;
        this.angle = angle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.text);
        // The Rect is written as a nested parcelable with the caller's flags passed through. The
        // two floats follow as 4-byte fields 4 and 5, each after its own header.
        ParcelWriter.writeParcelable(parcel, 2, this.boundingBox, flags);
        ParcelWriter.writeTypedList(parcel, 3, this.lines);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeFloat(this.confidence);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeFloat(this.angle);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
