/*
 * Builds a table from EncodationMode ordinals to case numbers 1 through 5 for the C40, text, ANSI
 * X12, EDIFACT and base-256 modes.
 */
package datamatrix;

public abstract class EncodeModeMap {

    // Maps each encodation mode's ordinal to its case index in switch statements
    public static final int[] $SwitchMap$datamatrix$EncodationMode = new int[EncodationMode.values().length];

    static {
        // Each assignment sits in its own try, so a mode missing at runtime skips only its own
        // entry; unmapped modes, including PAD_ENCODE and ASCII_ENCODE, keep the default 0.
        try {
            $SwitchMap$datamatrix$EncodationMode[EncodationMode.C40_ENCODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$datamatrix$EncodationMode[EncodationMode.TEXT_ENCODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$datamatrix$EncodationMode[EncodationMode.ANSIX12_ENCODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$datamatrix$EncodationMode[EncodationMode.EDIFACT_ENCODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$datamatrix$EncodationMode[EncodationMode.BASE256_ENCODE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
