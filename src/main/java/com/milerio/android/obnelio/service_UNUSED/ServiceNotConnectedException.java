/*
 * Checked exception that always carries the same fixed "not connected" message and no cause.
 */
package com.milerio.android.obnelio.service_UNUSED;

public class ServiceNotConnectedException extends Exception {

	public ServiceNotConnectedException() {
		super("Service not connected.");
	}
}
