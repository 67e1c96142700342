package app.nfc;

/**
 * Vibrate mode: never, always, only on success or only on failure. Stored by name.
 */
public enum IndicatorState {
    OFF,
    ON,
    SUCCESS,
    FAILURE
}
