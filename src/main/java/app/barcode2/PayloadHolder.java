/*
 * Takes the builder's source and keeps it, cast to NetworkInfo, as a final field.
 */
package app.barcode2;

import app.holder.MultiRoleHolder;

public final class PayloadHolder {
    public final NetworkInfo source;

    public PayloadHolder(MultiRoleHolder builder) {
        source = (NetworkInfo) builder.source;
    }
}
