/*
 * Declares two message severity levels, INFO and ERROR.
 */
package com.milerio.android.preference;

public enum MessageSeverity {

    INFO, ERROR;

}
