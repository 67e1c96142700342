/*
 * Copies five untyped fields of an h_2 into typed final fields once, at construction; a field
 * holding another type fails its cast with ClassCastException.
 */
package app.barcode;

public final class ConfigSnapshot {
    public final Boolean active;
    public final Boolean enabled;
    public final ConfigMode mode;
    public final Long timeout;
    public final Boolean visible;

    public ConfigSnapshot(androidx.camera.core.impl.h_2 source) {
        this.timeout = (Long) source.b;
        this.mode = (ConfigMode) source.c;
        this.enabled = (Boolean) source.f;
        this.visible = (Boolean) source.d;
        this.active = (Boolean) source.e;
    }
}
