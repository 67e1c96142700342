package com.milerio.android.scanwrapper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.milerio.android.ixsator.full.R;

import scan.model.ScannerBase;
import scan.model.ScannerInfo;

import logging.Logger2;
import logging.LoggerFactory2;

import routing.IntentRouter;

/**
 * This Activity scans the bar code over the scan service and finishes by
 * itself.
 * 
 */
public class ProxyActivity extends AppCompatActivity {

  public static final Logger2 LOG = LoggerFactory2.getLogger("swrp:ProxyActivity");

  public ScannerInfo scanner;
  public String scannerName;

  /** internal flag if this activity already was paused once */
  public boolean paused = false;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_proxy);

    Intent intent = getIntent();
    if (intent != null) {
      scannerName = intent.getStringExtra("");
      scanner = IntentRouter.getInstance().findScanner(scannerName);
    }

    // The scanner's result goes to the listener attached to it, as in ScanDeviceWrapperActivity.
    ActivityResultCallback<ActivityResult> resultHandler = result -> {
      if (((ScannerBase) scanner).listener != null) {
        ScannerBase.dispatchResult(result, ((ScannerBase) scanner).listener);
      }
    };

    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), resultHandler);

    if (scanner != null) {
      // If it was already paused once, the user pressed back, so we just exit
      // immediately.
      if (savedInstanceState != null && savedInstanceState.getBoolean("wasPaused", false)) {
        LOG.info("Was already paused. Exiting..");
        // Flagging the instance as paused makes onResume finish it without launching a second
        // scan.
        paused = true;
      } else {
        // The scanner is prepared before its scan intent is created and launched.
        scanner.initialize(this);
        launcher.launch(scanner.createScanIntent(this));
      }
    } else {
      LOG.warn("Scanner not found: " + scannerName);
      Toast.makeText(this, "Critical error: Scanner not found", Toast.LENGTH_LONG).show();
      // Nothing can be scanned without a scanner, so the activity closes after the toast.
      finish();
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Note that we were here once
    paused = true;
  }

  @Override
  public final void onResume() {
    // Any resume after the first pause closes the activity, so once something has covered it,
    // returning to it ends it.
    if (paused) {
      // If it was already paused once, the user pressed back, so we just exit
      // immediately.
      finish();
    }
    super.onResume();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Kept across recreation so that a restored instance finishes instead of starting the scan
    // again.
    outState.putBoolean("wasPaused", paused);
  }
}
