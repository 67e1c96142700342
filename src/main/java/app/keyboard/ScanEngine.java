/*
 * Scan routes for dispatchScan; their ordinals travel as the DEVICE extra.
 */
package app.keyboard;

public enum ScanEngine
{
  SCANWRAPPER,
  BARCODE_HARDWARE,
  EXTERNAL_ACTION;
}
