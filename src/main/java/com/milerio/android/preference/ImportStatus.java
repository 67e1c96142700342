/*
 * Enumerates the outcomes of a settings import, each with an optional message template that
 * callers read through the static accessors.
 */
package com.milerio.android.preference;

public enum ImportStatus {

    NOT_INIT(null), ERR_INTERNAL("Internal error: %s"), ERR_LOAD_FAILED(
            "Settings import failed: %s"), OK("Settings imported successfully.");

    private final String message;
    private final boolean parameterRequired;

    ImportStatus(String message) {
        
        this.message = message;
        
        // A null message counts as needing no parameter, so NOT_INIT and OK report false, while
        // ERR_INTERNAL and ERR_LOAD_FAILED report true.
        this.parameterRequired = message != null && message.contains("%s");
    } 
    
    public static boolean isParameterRequired(ImportStatus status) {
        return status.parameterRequired;
    }
    
    public static String getMessage(ImportStatus status) {
        return status.message;
    }
    
}
