package com.milerio.android.ixsator;

import com.android.inputmethod.latin.SystemBroadcastReceiver;
import com.milerio.android.ixsator.activity.SetupActivityOverride;

/**
 * System broadcast receiver of the Barcode-Keyboard that uses the custom setup activity.
 */
public class SystemBroadcastReceiverOverride extends SystemBroadcastReceiver {

  /**
   * Points the base system receiver at the Barcode-Keyboard setup activity.
   */
  @Override
  public final Class getComponentClass() {
    return SetupActivityOverride.class;
  }
}
