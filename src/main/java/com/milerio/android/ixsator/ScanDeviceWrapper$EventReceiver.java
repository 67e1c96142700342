/*
 * Receives the broadcasts meant for the scan wrapper and routes each by action. Scan results and
 * text-shortcut key data are posted as messages to the wrapper's current handler. Cancel,
 * autoscan, redirect, demo-jammer and password events act on the wrapper or the keyboard directly.
 * A missing action is treated as a scan result.
 */
package com.milerio.android.ixsator;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import app.listeners.DispatchingListener;

import com.milerio.android.ixsator.activity.DemoJammerActivity;
import com.milerio.android.ixsator.full.R;

import utils.DialogUtils;
import app.barcode.IntentUtils;

import app.ixsator.IxsaTorPreferences;

import app.keyboard.BarcodeIntentFilter;
import app.keyboard.ScanDeviceWrapper;
import app.keyboard.ScanEngine;
import app.keyboard.SimulateKeysFilter;

import app.scandata.ScanDataBase;
import app.scandata.TemplateResolver;

import password.PasswordEvent;

import logging.Logger2;

public class ScanDeviceWrapper$EventReceiver extends BroadcastReceiver {

        /**
         * Wrapper whose keyboard, configuration and state each branch reads or changes.
         */
        public final ScanDeviceWrapper controller;

        public ScanDeviceWrapper$EventReceiver(ScanDeviceWrapper controller) {
            this.controller = controller;
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {

            final ScanDeviceWrapper controller = this.controller;

            String action = intent.getAction();
            final Bundle extras = intent.getExtras();

            final Logger2 log = ScanDeviceWrapper.log;

            // A broadcast without an action is handled as a scan result.
            action = (action != null) ? action : BarcodeIntentFilter.ACTION_SCANNED;
            if (action.equals(BarcodeIntentFilter.ACTION_SCANNED)) {

                // process scan result
                if (extras != null) {
                    TemplateResolver scanData =
                        extras.getParcelable(BarcodeIntentFilter.EXTRA_SCAN_DATA);
                    // The device type extra is an ordinal into ScanEngine. If it is missing,
                    // Bundle.getInt returns 0, which selects the first engine.
                    final ScanEngine engine =
                        ScanEngine.values()[extras.getInt(BarcodeIntentFilter.EXTRA_DEVICE_TYPE)];

                    log.info(
                        "***** onReceiveEvent-ACTION_SCANNED: '%s'",
                        scanData != null ? ((ScanDataBase) scanData).getDefaultString() : null
                    );

                    if (engine != null) {
                    	// Message 1000 carries the engine ordinal as arg1 and the scan data as
                    	// obj. Even with a zero delay it runs later, on the handler's thread.
                    	final Handler mHandler = ScanDeviceWrapper.current;
                    	mHandler.sendMessageDelayed(
                    		mHandler.obtainMessage(
                    			1000, engine.ordinal(), 0, scanData), 0);
                    }
                }
            }
            else if (action.equals(BarcodeIntentFilter.ACTION_CANCELED)) {
                // The cancel notice appears only while the wrapper is suppressed and the keyboard
                // window token is alive. The OK button dispatches code 1 to the wrapper.
                final IBinder token = controller.keyboard.getWindowToken();

                // check whether the token is valid before showing the dialog
                if (controller.suppressed && (token != null) &&
                    token.isBinderAlive() && token.pingBinder()
                ) {
                    // inform the user that the autoscan was canceled
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder
                        .setMessage(R.string.ixsator_dialog_text_autoscan_canceled)
                        .setTitle(R.string.ixsator_dialog_title_autoscan_canceled)
                        .setPositiveButton(
                            android.R.string.ok,
                            new DispatchingListener(1, controller));

                    final AlertDialog dialog = builder.create();

                    // use helper to attach the window token to the dialog
                    DialogUtils.showDialog(dialog, token);
                    dialog.show();
                }
            }
            else if (action.equals(BarcodeIntentFilter.ACTION_AUTOSCAN_CHANGED)) {

                // Re-reads PERMANENT_AUTOSCAN (default true) on every change event and applies it,
                // whatever the previous state was.
                final CameraConfiguration config = controller.cameraConfig;

                // either ON or OFF, but re-set in any case
                final boolean mIsAutoscan =
                    ((SharedPreferences) config.settings.holder)
                        .getBoolean(IxsaTorPreferences.PERMANENT_AUTOSCAN, true);

                log.debug("Set autoscan state: %s", mIsAutoscan);

                // apply the autoscan state
                controller.setAutoscanEnabled(
                    ((SharedPreferences) config.settings.holder)
                        .getBoolean(IxsaTorPreferences.PERMANENT_AUTOSCAN, true));
            }
            else if (action.equals(BarcodeIntentFilter.ACTION_REDIRECTED)) {
                // launch the scan wrapper
                controller.launchWithRating(ScanEngine.SCANWRAPPER, false, false, null);
            }
            else if (action.equals(SimulateKeysFilter.ACTION_SIMULATE_KEYS)) {

                // input from text shortcuts
                if (extras != null) {

                    // Text-shortcut key data is sent as message 1002, delayed 400 ms before the
                    // handler replays it.
                    final Handler mHandler = ScanDeviceWrapper.current;

                    final TemplateResolver scan =
                        extras.getParcelable(SimulateKeysFilter.EXTRA_SCAN_DATA);

                    // delay this event
                    mHandler.sendMessageDelayed(
                    	mHandler.obtainMessage(1002, scan), 400);
                }
            }
            else if (action.equals(DemoJammerActivity.returnResultAction)) {

                // demo jammer return result
                if (extras != null) {

                    // A missing destination reads as 0. toScanEngine turns the value into the
                    // engine to launch.
                    final int destination = extras.getInt("RETURN_DESTINATION");
                    final ScanEngine device = ScanDeviceWrapper.toScanEngine(destination);

                    controller.launchWithRating(device, false, false, null);
                }

            }
            else if (IntentUtils.enumKey(PasswordEvent.PASSWORD_CORRECT).equals(action)) {
                // Sent after a correct settings password, finishing the SHOW_SETTINGS path in
                // CameraKeyboard.
                controller.keyboard.launchSettings();
            }
            else {
                // Any other action is only logged.
                log.info("Unhandled broadcast action: %s", action);
            }
        }
}
