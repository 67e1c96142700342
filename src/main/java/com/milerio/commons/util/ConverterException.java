/*
 * Checked exception whose getMessage appends " null" to the inherited message.
 */
package com.milerio.commons.util;

public class ConverterException extends Exception {

    @Override
    public final String getMessage() {
        return super.getMessage() + " null"; //$NON-NLS-1$
    }

}
