/*
 * Holds detector settings copied from a camera-side source object, and compares and hashes them by
 * content.
 */
package app.barcode;

import app.common.ImageChecks;
import java.util.Arrays;

public final class DetectorOptions {
    public final OptionSet options;
    public final Boolean flag;
    public final ProtoMessage callback;
    public final ImmutableList primary;
    public final ImmutableList secondary;

    /**
     * Casts each source field to its declared type, so a non-null field of any other type throws
     * ClassCastException.
     */
    public DetectorOptions(androidx.camera.core.impl.h_2 source) {
        this.options = (OptionSet) source.b;
        this.flag = (Boolean) source.f;
        this.callback = (ProtoMessage) source.c;
        this.primary = (ImmutableList) source.d;
        this.secondary = (ImmutableList) source.e;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DetectorOptions)) {
            return false;
        }
        DetectorOptions other = (DetectorOptions) obj;
        // Compares the five fields and two constant null slots, in the same order that hashCode
        // lays them out.
        return ImageChecks.equal(this.options, other.options)
                && ImageChecks.equal(null, null)
                && ImageChecks.equal(this.flag, other.flag)
                && ImageChecks.equal(null, null)
                && ImageChecks.equal(this.callback, other.callback)
                && ImageChecks.equal(this.primary, other.primary)
                && ImageChecks.equal(this.secondary, other.secondary);
    }

    @Override
    public final int hashCode() {
        ImmutableList primaryList = this.primary;
        ImmutableList secondaryList = this.secondary;
        // Hashes the same seven slots, nulls included, in the order equals checks them, so options
        // that equal each other hash alike.
        return Arrays.hashCode(new Object[]{this.options, null, this.flag, null, this.callback, primaryList, secondaryList});
    }
}
