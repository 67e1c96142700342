/*
 * Demo screen that starts the scanner from two buttons and shows what the scanner returns. Each
 * button gets a StartScannerClickListener built with this activity and a different number, 0 or 1.
 * onActivityResult shows results only for request code 1, a RESULT_OK result and present data. The
 * radio buttons call onSelectModeChanged, which keeps the chosen mode name in the public
 * selectMode field, where other code can read it.
 */
package com.milerio.android.mlkitscanner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.milerio.android.ixsator.full.R;

import java.util.Arrays;

import app.settings.scanner.StartScannerClickListener;

/**
 * Example how to start the scanner activity
 */
public class TestActivity extends AppCompatActivity {

    /**
     * Holds the mode as a name string and starts as single mode, the same value as the fallback
     * branch of onSelectModeChanged.
     */
    public String selectMode = "SELECT_MODE_SINGLE";

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        final Button btnTestScannerActivity = findViewById(R.id.TestActivity_btnTestScannerActivity);
        btnTestScannerActivity.setOnClickListener(new StartScannerClickListener(this, 0));

        final Button btnTestScannerActivityWithDefaults = findViewById(R.id.TestActivity_btnTestScannerActivityWithDefaults);
        btnTestScannerActivityWithDefaults.setOnClickListener(new StartScannerClickListener(this, 1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, a cancelled result or missing data leaves the result text
        // unchanged.
        if (requestCode == 1 && (data != null) && (resultCode == RESULT_OK)) {
            // ScannerActivity returns its results as "SCAN_RESULT", an array of ScanResult.
            final Parcelable[] scanResults = data.getParcelableArrayExtra("SCAN_RESULT");

            final TextView scannerResult = findViewById(R.id.TestActivity_txtScannerResult);
            // Arrays.toString prints each element through its own toString, and prints "null" when
            // the extra is absent.
            scannerResult.setText(Arrays.toString(scanResults));
        }
    }

    /**
     * Called when the user selects another scan mode
     *
     * @param view View clicked
     */
    public void onSelectModeChanged(final View view) {

        // Only a checked button changes the mode, so a call for a button that is not checked
        // leaves selectMode as it was.
        if (!((RadioButton) view).isChecked()) {
            return;
        }

        if (view.getId() == R.id.TestActivity_rbFirstMode) {
            selectMode = "SELECT_MODE_FIRST";
        } else if (view.getId() == R.id.TestActivity_rbMultiMode) {
            selectMode = "SELECT_MODE_MULTIPLE";
        } else if (view.getId() == R.id.TestActivity_rbFirstSingleMode) {
            selectMode = "SELECT_MODE_FIRST_SINGLE";
        } else {
            // Any other view id, including the single-mode button, ends up here as single mode.
            selectMode = "SELECT_MODE_SINGLE";
        }
    }
}
