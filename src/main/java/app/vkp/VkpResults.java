/*
 * An immutable value holding one recognition outcome: a status, the text parcel, the line-box
 * parcels and whether it came from a cold call. equals, hashCode and toString use all four fields.
 * ofStatus builds a result that carries only a status, with empty text.
 */
package app.vkp;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.d8_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.m9_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.x7_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.z7_2;

public final class VkpResults {
    public final VkpStatus status;
    public final m9_2 textParcel;
    public final z7_2 lineBoxParcels;

    // This is true iff this result comes from cold call
    public final boolean fromColdCall;

    /**
     * Only lineBoxParcels is checked for null. The d8_2 argument is stored in a z7_2 field, so
     * d8_2 must be assignable to z7_2.
     */
    public VkpResults(VkpStatus status, m9_2 textParcel, d8_2 lineBoxParcels, boolean fromColdCall) {
        this.status = status;
        this.textParcel = textParcel;
        if (lineBoxParcels == null) {
            throw new NullPointerException("Null lineBoxParcels");
        }
        this.lineBoxParcels = lineBoxParcels;
        this.fromColdCall = fromColdCall;
    }

    /**
     * Uses d8_2.T both as the line boxes and inside a new text parcel with empty text, and marks
     * the result as not from a cold call.
     */
    public static VkpResults ofStatus(VkpStatus status) {
        x7_2 unused = z7_2.L;
        d8_2 empty = d8_2.T;
        return
                new VkpResults(
                        status,
                        new m9_2(empty, ""),
                        empty,
                        /* fromColdCall= */ false);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof VkpResults) {
            VkpResults that = (VkpResults) o;
            return status.equals(that.status)
                    && textParcel.equals(that.textParcel)
                    && lineBoxParcels.equals(that.lineBoxParcels)
                    && fromColdCall == that.fromColdCall;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields with the multiplier 1000003. true and false hash to 1231 and 1237, the
        // same values that Boolean.hashCode uses.
        return (((status.hashCode() ^ 1000003) * 1000003 ^ textParcel.hashCode()) * 1000003
                ^ lineBoxParcels.hashCode()) * 1000003
                ^ (fromColdCall ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "VkpResults{status=" + status.toString() + ", textParcel=" + textParcel.toString()
                + ", lineBoxParcels=" + lineBoxParcels.toString() + ", fromColdCall=" + fromColdCall + "}";
    }
}
