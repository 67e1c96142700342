/*
 * Forwards license events broadcast inside the app to a LicenseListener. register() builds a
 * filter with one action per LicenseEvent value. onReceive turns the action back into the enum and
 * dispatches it by ordinal: ordinal 0 hands the error message extra to onMessage, ordinals 1 to 10
 * go to onEvent, and higher ordinals are dropped. With a null listener, nothing is forwarded.
 */
package com.milerio.android.vending.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.barcode.IntentUtils;

import app.iab.LicenseBroadcaster;
import app.iab.LicenseEvent;
import app.iab.LicenseListener;

public class BillingAndLicensingBroadcast$Receiver extends BroadcastReceiver {

  public final Context appContext;
  public final LicenseListener listener;

  public BillingAndLicensingBroadcast$Receiver(Context context, LicenseListener listener) {
    // Only the application context is kept, so the receiver does not hold on to a passed-in
    // activity.
    this.appContext = context.getApplicationContext();
    this.listener = listener;
  }

  public final void register() {
    IntentFilter intentFilter = new IntentFilter();
    for (LicenseEvent key : LicenseEvent.values()) {
      intentFilter.addAction(IntentUtils.enumKey(key));
    }
    // Registers for every LicenseEvent action through the local broadcast manager rather than
    // through the system.
    LocalBroadcastManager.getInstance(appContext).registerReceiver(this, intentFilter);
  }

  @Override
  public final void onReceive(Context context, Intent i) {
    String action = i.getAction();
    LicenseEvent event = IntentUtils.parseEnum(LicenseEvent.class, action);

    // Dispatch uses ordinals, so reordering the LicenseEvent constants changes which events reach
    // onMessage and which reach onEvent.
    switch (event.ordinal()) {
    case 0:
      // the first event carries an error message
      String errorMsg = i.getStringExtra(LicenseBroadcaster.errorMsgKey);

      if (listener != null) {
        listener.onMessage(errorMsg);
      }
      break;

    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    case 10:

      if (listener != null) {
        listener.onEvent(event);
      }
      break;

    // Events with ordinals above 10 are received but not passed to the listener.
    default:
      break;
    }
  }
}
