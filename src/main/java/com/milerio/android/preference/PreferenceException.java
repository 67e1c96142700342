package com.milerio.android.preference;

/**
 * A preference could not be registered, converted, loaded or saved.
 */
public class PreferenceException extends Exception {

    public PreferenceException(String message) {
        super(message);
    }

    /**
     * The value of the named field could not be converted.
     */
    public PreferenceException(String fieldName, String value, Throwable cause) {
        super("Invalid value '" + value + "' for preference field '" + fieldName + "'", cause);
    }
}
