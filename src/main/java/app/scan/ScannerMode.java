/*
 * Three modes; ModeSwitchMaps assigns them case numbers 1, 2 and 3.
 */
package app.scan;

public enum ScannerMode {
    Normal,
    Legacy,
    Compatibility
}
