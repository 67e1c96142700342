/*
 * Launches a scanner for barcode entry and collects its result into pendingScan before the
 * activity finishes. restoreState and onCreate set deviceType and scannerId from the saved state
 * or the launch extras, and getComponentInfo turns those two fields into a LabelProvider.
 * startDemoScan launches that provider and, if an external component is not installed, retries
 * with the router's default scanner. onActivityResult either hands the result to the ScannerBase
 * listener attached at launch or builds a BarcodeScanData from the returned extras.
 * onSaveInstanceState writes the same two keys that restoreState reads.
 */
package com.milerio.android.ixsator.activity;

import app.camera.CameraStateHolder;
import app.ixsator.IxsaTorPreferences;
import app.keyboard.ScanEngine;
import app.keyboard.ScanEntry;
import app.scandata.BarcodeScanData;
import app.scandata.ScanDataBase;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.inputmethod.milerio.preferences.KeyboardConfiguration;
import com.milerio.android.ixsator.CameraConfiguration;
import com.milerio.android.ixsator.full.R;

import java.util.Set;

import androidx.activity.result.ActivityResult;

import action.LabelProvider;

import scan.model.ScannerBase;
import scan.model.ScannerInfo;

import logging.Logger2;
import logging.LoggerFactory2;

import routing.IntentRouter;

/**
 * Enables the entering of barcode data via an external scanner software.
 */
public class ScanDeviceWrapperActivity extends AbstractScanDeviceActivity {

  public static final Logger2 LOG = LoggerFactory2.getLogger("ACME ScanDeviceWrapperActivity");
  public KeyboardConfiguration keyboardConfiguration;
  /**
   * Selects the branch getComponentInfo takes; it is saved as its ordinal under DEVICE, so
   * reordering the ScanEngine constants changes what a restored bundle maps to.
   */
  public ScanEngine deviceType;
  /**
   * Key of the requested scanner; null means the router's default scanner is used.
   */
  public String scannerId;

  @Override
  public final void restoreState(Bundle savedInstanceState) {
    // Without saved state the wrapper engine is assumed and no explicit scanner is chosen.
    if (savedInstanceState == null) {
      this.deviceType = ScanEngine.SCANWRAPPER;
      this.scannerId = null;
    } else {
      // Maps back the ordinal written by onSaveInstanceState; an index outside values() would
      // throw ArrayIndexOutOfBoundsException.
      this.deviceType = ScanEngine.values()[savedInstanceState.getInt("DEVICE")];
      this.scannerId = savedInstanceState.getString("SCANNER_ID");
    }
    super.restoreState(savedInstanceState);
  }

  /**
   * Get the {@link LabelProvider} of the scanner being used for barcode entering. <br>
   * Example: the external action component or the external scanner software
   * 
   * @return an instance of {@link LabelProvider} describing the active scanner
   */
  @Override
  public final LabelProvider getComponentInfo() {
    LabelProvider scanner;
    // Defaults lazily because switching on a null enum throws NullPointerException.
    if (deviceType == null) {
      deviceType = ScanEngine.SCANWRAPPER;
    }
    switch (deviceType) {
      case EXTERNAL_ACTION:
        // A null result here is what makes startDemoScan show the install layout.
        scanner = keyboardConfiguration.getExternalActionComponentSelected();
        break;
      default: {
        // Every other engine maps to a ScanEntry keyed by scannerId, or by the default scanner's
        // name when scannerId is null.
        scanner = scannerId != null ? new ScanEntry(this, scannerId) : new ScanEntry(this, IntentRouter.getInstance().getDefaultScanner(this, null).getName());
        break;
      }
    }
    return scanner;
  }

  @Override
  public final void startDemoScan() {
    // There are three outcomes: nothing resolved shows the install prompt, a ScanEntry launches
    // the matching built-in scanner, and any other provider launches its own intent.
    LabelProvider scanner = getComponentInfo();
    if (scanner == null) {
      View scannerLayout = findViewById(R.id.barcode_scanner_layout);
      scannerLayout.setVisibility(View.VISIBLE);
      Button install = (Button) findViewById(R.id.barcode_scanner_install);
      install.setOnClickListener(this);
    } else if (scanner instanceof ScanEntry) {
      // The key is looked up again to get the ScannerBase that builds the scan intent.
      ScannerInfo scanner2 = IntentRouter.getInstance().findScanner(scanner.getKey());
      if (scanner2 == null) {
        LOG.error("Scanner is null", new Throwable());
        Toast.makeText(this, "Internal error: scanner=null\nPlease contact support@vendor.example", Toast.LENGTH_LONG).show();
      } else {
        boolean isRetry = false;
        // The listener is attached before launching so that onActivityResult can find it on the
        // same scanner object and dispatch to it.
        CameraStateHolder listener = new CameraStateHolder(this, scanner2, 20, isRetry);
        ((ScannerBase) scanner2).listener = listener;
        Intent intent = ((ScannerBase) scanner2).createScanIntent(this);
        // The scanner's name resource id serves as the request code; onActivityResult compares
        // against it to recognise this result.
        startActivityForResult(intent, ((ScannerBase) scanner2).getNameResId());
      }
    } else {
      try {
        Intent scannerIntent = scanner.createIntent(this);
        // Request code 0 marks an external component; its result is parsed from the extras in
        // onActivityResult.
        startActivityForResult(scannerIntent, 0);
      } catch (Throwable e) {
        ScannerInfo primary = IntentRouter.getInstance().getDefaultScanner(this, null);
        String defName = primary.getName();
        // retry with the default scanner if the requested one is not installed
        if ((e instanceof ActivityNotFoundException || e.getCause() instanceof ActivityNotFoundException)
            && !defName.equals(scanner.getKey())) {
          // The cause is checked too because the failure may arrive wrapped, and comparing with
          // the default name prevents retrying the same scanner. The retry resolves to a
          // ScanEntry, so it takes the built-in branch and does not re-enter this catch.
          Toast.makeText(this, "Failed to start requested scanner. Retry with default.", Toast.LENGTH_SHORT).show();
          // Storing the default id and the wrapper type makes the next startDemoScan call and any
          // later saved state use it.
          deviceType = ScanEngine.SCANWRAPPER;
          scannerId = defName;
          startDemoScan();
        } else {
          // Any other failure, or a failure of the default scanner itself, opens the camera
          // keyboard preferences instead.
          Intent configIntent = new Intent(this, CameraKeyboardPreferences.class);
          startActivityForResult(configIntent, 1);
        }
      }
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    LOG.debug("+++ RESULT --> req=%d, res=%d, intent=%s", requestCode, resultCode, intent);
    // The current component decides whether this result belongs to a built-in scanner.
    LabelProvider component = getComponentInfo();
    if (component instanceof ScanEntry) {
      String selectedKey = ((ScanEntry) component).key;
      ScannerInfo scanner = IntentRouter.getInstance().findScanner(selectedKey);
      if (scanner != null) {
        // Without a listener a built-in scan result cannot be parsed, so the activity just closes.
        if (((ScannerBase) scanner).listener == null) {
          ScannerBase.LOGGER.warn("No ScanResultEventListener available, skip parsing...", new Throwable());
          if (requestCode == ((ScannerBase) scanner).getNameResId()) {
            finish();
            return;
          }
        } else {
          if (requestCode == ((ScannerBase) scanner).getNameResId()) {
            // Returns without calling finish, leaving that to the listener.
            ScannerBase.dispatchResult(new ActivityResult(resultCode, intent), ((ScannerBase) scanner).listener);
            return;
          }
        }
      }
    }
    // Other request codes and external components fall through to generic extras parsing; a
    // cancelled or extra-less result leaves pendingScan unchanged.
    if (resultCode == RESULT_OK && intent != null) {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        Set<String> keys = extras.keySet();
        // Each non-null extra is stored in the scan data. SCAN_RESULT also becomes the default
        // string, and a non-empty SCAN_RESULT_BYTES becomes the RAW_DATA custom field.
        ScanDataBase bcData = new BarcodeScanData((String) null);
        Bundle customFieldBundle = bcData.getCustomFieldBundle();
        for (String key : keys) {
          Object value = extras.get(key);
          if (value != null) {
            if (key.equals("SCAN_RESULT")) {
              bcData.setDefaultString(value.toString());
            } else if (key.equals("SCAN_RESULT_BYTES") && value instanceof byte[]) {
              byte[] data = (byte[]) value;
              // An empty byte array removes any RAW_DATA rather than storing zero bytes.
              if (data.length == 0) {
                customFieldBundle.remove("RAW_DATA");
              } else {
                customFieldBundle.putByteArray("RAW_DATA", (byte[]) value);
              }
            }
            bcData.putValue(value, key);
          }
        }
        // Without a SCAN_RESULT the default string is built from the non-byte custom fields; for
        // example, fields a=1 and b=2 give a=1|b=2, in the order of the bundle's key set.
        if (TextUtils.isEmpty(bcData.getDefaultString())) {
          BaseBundle fieldBundle = bcData.getCustomFieldBundle();
          Set<String> customFieldsKeys = fieldBundle.keySet();
          StringBuilder sb = new StringBuilder();
          boolean first = true;
          for (String key : customFieldsKeys) {
            Object value = fieldBundle.get(key);
            if (value != null && !(value instanceof byte[])) {
              if (!first) {
                sb.append("|");
              }
              sb.append(key);
              sb.append("=");
              sb.append(value.toString());
              first = false;
              ScanDataBase.TAG.debug("+++ EXTRAS --> name=%s, value=%s", key, value);
            }
          }
          bcData.setDefaultString(sb.toString());
        }
        pendingScan = bcData;
      }
    }
    finish();
  }

  /**
   * The result of a built-in scanner, handed over by its listener (CameraStateHolder) before it
   * finishes this activity; onDestroy broadcasts it.
   */
  public final void onScanData(ScanDataBase data) {
    pendingScan = data;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    this.keyboardConfiguration = KeyboardConfiguration.getInstance();
    CameraConfiguration app = CameraConfiguration.getInstance();
    // On every start this stores the device's incremental build string and sets the scan attempt
    // count to 3.
    app.settings.putValue(Build.VERSION.INCREMENTAL, IxsaTorPreferences.ANDROID_BUILD_VERSION);
    app.settings.putIntegerPref(IxsaTorPreferences.APP_SCAN_ATTEMPTS, 3);
    // Launch extras stand in for missing saved state, so a caller can pass SCANNER_ID in the
    // intent.
    if (savedInstanceState == null) {
      savedInstanceState = getIntent().getExtras();
    }
    scannerId = savedInstanceState != null ? savedInstanceState.getString("SCANNER_ID") : null;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.barcode_scanner);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    // Saved as an ordinal to match the values() lookup in restoreState.
    outState.putInt("DEVICE", this.deviceType.ordinal());
    outState.putString("SCANNER_ID", scannerId);
    super.onSaveInstanceState(outState);
  }
}
