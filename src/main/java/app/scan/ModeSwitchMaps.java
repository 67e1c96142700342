/*
 * Builds two tables indexed by enum ordinal, each holding case number 1, 2 or 3 in declaration
 * order. An entry left at 0 matches no case.
 */
package app.scan;

import camera.TorchMode;

/* Ordinal lookup tables for switches over ScannerMode and TorchMode. */
public abstract class ModeSwitchMaps {
    public static final int[] $SwitchMap$scan$ScannerMode = new int[ScannerMode.values().length];
    public static final int[] $SwitchMap$camera$TorchMode;

    static {
        // If a constant is missing from the enum at run time, NoSuchFieldError is swallowed and
        // that entry stays 0.
        try {
            $SwitchMap$scan$ScannerMode[ScannerMode.Normal.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$scan$ScannerMode[ScannerMode.Legacy.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$scan$ScannerMode[ScannerMode.Compatibility.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The TorchMode table is sized from TorchMode.values() inside the static block, after the
        // ScannerMode entries are set.
        $SwitchMap$camera$TorchMode = new int[TorchMode.values().length];
        try {
            $SwitchMap$camera$TorchMode[TorchMode.ON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$TorchMode[TorchMode.AUTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$camera$TorchMode[TorchMode.OFF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
