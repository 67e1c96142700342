package com.milerio.license.moas;

/**
 * MOASException is the exception MOAS API uses to notify the application about
 * issues it has.
 *
 */
@SuppressWarnings("serial")
public class MOASException extends Exception {

	/**
	 * Stays null unless set by the two-string constructor or later assignment.
	 */
	public String displayMessage;

	/**
	 * Creates a new MOASException with the specified detail message.
	 *
	 * @param msg The detail message (which is saved for later retrieval by the
	 *            getMessage() method).
	 */
	public MOASException(final String msg) {
		super(msg);
	}

	/**
	 * Creates a new MOASException with the specified detail message and cause.
	 *
	 * @param msg The detail message (which is saved for later retrieval by the
	 *            getMessage() method).
	 * @param t   The cause (which is saved for later retrieval by the getCause()
	 *            method).
	 */
	public MOASException(final String msg, final Throwable t) {
		super(msg, t);
	}

	/**
	 * Creates a new MOASException with the specified detail message and a
	 * message that should be displayed to end-users.
	 *
	 * @param msg            The detail message (which is saved for later retrieval
	 *                       by the getMessage() method).
	 * @param displayMessage The message that should be displayed to end-users. If
	 *                       null, getMessage() will be used instead.
	 */
	public MOASException(final String msg, final String displayMessage) {
		super(msg);
		this.displayMessage = displayMessage;
	}

	/**
	 * Falls back to the detail message when no display message is set, so it is null only if both
	 * are null.
	 */
	public final String getDisplayMessage() {
		return displayMessage == null ? super.getMessage() : displayMessage;
	}
}
