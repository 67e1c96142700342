/*
 * Lookup tables that turn an enum constant's ordinal into a fixed case number counting up from 1.
 * There is one table each for Outcome, IndicatorState and ReadState, and all are filled once when
 * the class is first loaded.
 */
package obnelio.settings;

import app.nfc.IndicatorState;
import nfc.reader.ReadState;

// Ordinal lookup tables used by switch statements over these enums.
public abstract class SwitchMaps {

    /**
     * Each table is sized from values(), so every ordinal of the loaded enum has a slot; slots
     * that are not set stay 0.
     */
    public static final int[] $SwitchMap$obnelio$settings$Outcome = new int[Outcome.values().length];
    public static final int[] $SwitchMap$app$nfc$IndicatorState;
    public static final int[] $SwitchMap$nfc$reader$ReadState;

    static {
        // Each assignment sits in its own try block, so a constant missing from the loaded enum
        // raises NoSuchFieldError and only leaves its slot at 0 while the rest still get filled.
        try {
            $SwitchMap$obnelio$settings$Outcome[Outcome.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$obnelio$settings$Outcome[Outcome.FAILURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$nfc$IndicatorState = new int[IndicatorState.values().length];
        try {
            $SwitchMap$app$nfc$IndicatorState[IndicatorState.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$nfc$IndicatorState[IndicatorState.ON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$nfc$IndicatorState[IndicatorState.SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$nfc$IndicatorState[IndicatorState.FAILURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$nfc$reader$ReadState = new int[ReadState.values().length];
        try {
            // Example: ReadState.DONE maps to 5 whatever its position in the enum, so a switch
            // keyed on these numbers stays correct if the constants are reordered.
            $SwitchMap$nfc$reader$ReadState[ReadState.INIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$nfc$reader$ReadState[ReadState.WRONG_TECH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$nfc$reader$ReadState[ReadState.TRANSCEIVING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$nfc$reader$ReadState[ReadState.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$nfc$reader$ReadState[ReadState.DONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }

}
