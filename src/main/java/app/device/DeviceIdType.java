/*
 * Set of device identifier kinds: UNKNOWN plus HIMEI, IMEI and SERIAL.
 */
package app.device;

public enum DeviceIdType {
    UNKNOWN, HIMEI, IMEI, SERIAL
}
