/*
 * Checked exception that can be created with or without a message.
 */
package com.milerio.license.util;

public class Base64DecoderException extends Exception {

	public Base64DecoderException() {
	}

	public Base64DecoderException(final String message) {
		super(message);
	}
}
