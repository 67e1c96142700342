/*
 * Defines the action and extra names for barcode scan broadcasts, each built by
 * IntentUtils.qualifiedName from this class and a suffix. The filter subclass starts with one
 * action, and ScanDeviceWrapper adds the other three before it registers its receiver.
 */
package app.keyboard;

import android.content.IntentFilter;

import app.barcode.IntentUtils;

public final class BarcodeIntentFilter extends IntentFilter
{
  public static final String ACTION_SCANNED       = IntentUtils.qualifiedName(BarcodeIntentFilter.class, "BARCODE_SCANNED");
  public static final String ACTION_CANCELED      = IntentUtils.qualifiedName(BarcodeIntentFilter.class, "BARCODE_SCAN_CANCELED");
  public static final String ACTION_REDIRECTED    = IntentUtils.qualifiedName(BarcodeIntentFilter.class, "BARCODE_SCAN_REDIRECTED");
  public static final String ACTION_AUTOSCAN_CHANGED  = IntentUtils.qualifiedName(BarcodeIntentFilter.class, "BARCODE_CHANGE_AUTOSCAN_PREFERENCE");
  
  public static final String EXTRA_SCAN_DATA   = IntentUtils.qualifiedName(BarcodeIntentFilter.class, "scanData");
  public static final String EXTRA_DEVICE_TYPE = IntentUtils.qualifiedName(BarcodeIntentFilter.class, "deviceType");
  
  public BarcodeIntentFilter(String action)
  {
    super(action);
  }
}
