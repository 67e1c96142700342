/*
 * Copies the builder's L, M and Q into typed final fields; if one of those values has a different
 * type, its cast throws ClassCastException.
 */
package app.barcode2;

import androidx.window.layout.v_2;

public final class ComponentHolder {
    public final TelemetryRecord layoutState;
    public final WindowState windowState;

    public final Insets sizeHolder;

    public ComponentHolder(v_2 builder) {
        layoutState = (TelemetryRecord) builder.L;
        windowState = (WindowState) builder.M;
        sizeHolder = (Insets) builder.Q;
    }
}
