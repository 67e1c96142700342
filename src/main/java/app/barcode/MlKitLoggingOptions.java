/*
 * Value object for three logging settings: library name, enable flag and event type. equals,
 * hashCode and toString all use all three fields. libraryName must not be null, because equals and
 * hashCode call methods on it.
 */
package app.barcode;

import androidx.camera.core.impl.e_2;

public final class MlKitLoggingOptions {
    public final boolean enableFirelog;
    public final String libraryName;
    public final int firelogEventType;

    public MlKitLoggingOptions(int firelogEventType, String libraryName, boolean enableFirelog) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MlKitLoggingOptions) {
            MlKitLoggingOptions mlKitLoggingOptions = (MlKitLoggingOptions) obj;
            if (this.libraryName.equals(mlKitLoggingOptions.libraryName) && this.enableFirelog == mlKitLoggingOptions.enableFirelog && this.firelogEventType == mlKitLoggingOptions.firelogEventType) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the fields in the order name, flag, type. 1231 and 1237 are the values
        // Boolean.hashCode gives for true and false.
        return ((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ (true != this.enableFirelog ? 1237 : 1231)) * 1000003) ^ this.firelogEventType;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MLKitLoggingOptions{libraryName=");
        sb.append(this.libraryName);
        sb.append(", enableFirelog=");
        sb.append(this.enableFirelog);
        sb.append(", firelogEventType=");
        return e_2.x(sb, this.firelogEventType, "}");
    }
}
