/*
 * Names the SIMULATE_KEYS action and its scan data extra, and sends such a broadcast through
 * LocalBroadcastManager. That broadcast reaches only receivers registered in this process, such as
 * the one ScanDeviceWrapper registers with this filter.
 */
package app.keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.scandata.BarcodeScanData;
import app.barcode.IntentUtils;

public final class SimulateKeysFilter extends IntentFilter
{
  public static final String ACTION_SIMULATE_KEYS = IntentUtils.qualifiedName(SimulateKeysFilter.class, "SIMULATE_KEYS");

  public static final String EXTRA_SCAN_DATA      = IntentUtils.qualifiedName(SimulateKeysFilter.class, "scanData");

  public SimulateKeysFilter(String action)
  {
    super(action);
  }

  public static void sendSimulateKeys(Context context, BarcodeScanData data)
  {
    Intent intent = new Intent(ACTION_SIMULATE_KEYS);
    // The data travels as an intent extra, which requires BarcodeScanData to be a type putExtra
    // accepts, such as Parcelable or Serializable.
    intent.putExtra(EXTRA_SCAN_DATA, data);
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }
}
