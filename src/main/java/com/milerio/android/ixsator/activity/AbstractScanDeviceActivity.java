/*
 * Base scan activity that chooses between a demo scan, an install fallback and a dialog, and
 * passes scan results to other components by local broadcast. The demo and demoFinished flags
 * survive recreation through onSaveInstanceState and restoreState, which use matching keys. A scan
 * still held in pendingScan is sent through broadcastScanResult when the activity is destroyed.
 */
package com.milerio.android.ixsator.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milerio.android.ixsator.CameraConfiguration;
import com.milerio.android.ixsator.full.R;

import app.keyboard.BarcodeIntentFilter;
import app.keyboard.ScanEngine;

import app.scandata.ScanDataBase;

import action.LabelProvider;

public abstract class AbstractScanDeviceActivity extends DemoJammerActivity implements View.OnClickListener {

	public boolean demo;

	public boolean demoFinished;

	public abstract void startDemoScan();

	public ScanDataBase pendingScan;

	@Override
	public final boolean canFinish() {
		return false;
	}

	@Override
	public final boolean canShowDialog() {
		// getComponentInfo returns null here unless a subclass overrides it, so the install
		// fallback is the default branch.
		LabelProvider activityComponentInfo = getComponentInfo();
		if (activityComponentInfo == null) {

			View layoutFallback = findViewById(R.id.barcode_scanner_layout);
			layoutFallback.setVisibility(View.VISIBLE);

			Button btnMarketStart = (Button) findViewById(R.id.barcode_scanner_install);
			btnMarketStart.setOnClickListener(this);

			demoFinished = true;
			return false;
		}

		if (demo) {

			demoFinished = false;
			return true;
		}

		// Outside demo mode the scan starts at once and no dialog is shown.
		startDemoScan();
		demoFinished = true;
		return false;
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		// A null bundle gives false for both flags. A bundle missing the finished key gives true,
		// while a missing demo key gives false.
		demo = ((savedInstanceState != null) && (savedInstanceState.getBoolean("demo", false)));
		demoFinished = ((savedInstanceState != null) && (savedInstanceState.getBoolean("PARAM_DEMO_FINISHED", true)));

		super.restoreState(savedInstanceState);
	}

	public final void broadcastScanResult(ScanDataBase scanResult) {
		// Cleared first so onDestroy cannot send the same scan again.
		pendingScan = null;
		ScanEngine engine = ScanEngine.SCANWRAPPER;
		Intent scanIntent = new Intent(BarcodeIntentFilter.ACTION_SCANNED);
		scanIntent.putExtra(BarcodeIntentFilter.EXTRA_SCAN_DATA, scanResult);
		scanIntent.putExtra(BarcodeIntentFilter.EXTRA_DEVICE_TYPE, engine.ordinal());
		// Only receivers registered in this process get the scan.
		LocalBroadcastManager.getInstance(this).sendBroadcast(scanIntent);
	}

	public LabelProvider getComponentInfo() {
		return null;
	}

	@Override
	public final void onClick(View view) {
		Uri marketUri = Uri.parse(getString(R.string.barcode_scanner_market_uri));
		startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
		// The activity closes once the market link is opened.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CameraConfiguration.getInstance();
		demoFinished = false;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// A scan still pending at destroy is broadcast here. It must be a ScanDataBase, or the cast
		// throws.
		if (pendingScan != null) {
			broadcastScanResult((ScanDataBase) pendingScan);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putBoolean("demo", demo);
		savedInstanceState.putBoolean("PARAM_DEMO_FINISHED", demoFinished);

		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public final void sendResult() {
		// Marked finished before the scan starts.
		demoFinished = true;
		startDemoScan();
	}

}
