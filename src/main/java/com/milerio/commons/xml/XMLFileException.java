/*
 * Checked exception carrying a detail message and, optionally, the throwable that caused it.
 */
package com.milerio.commons.xml;

public class XMLFileException extends Exception {

    public XMLFileException(final String msg) {
        super(msg);
    }

    public XMLFileException(final String msg, final Throwable t) {
        super(msg, t);
    }

}
