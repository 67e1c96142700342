/*
 * Checked exception with a fixed message, signalling that no service connection exists.
 */
package com.milerio.android.obnelio.service;

public class ServiceNotConnectedException extends Exception {

    public ServiceNotConnectedException() {
        super("Service not connected.");
    }
}
