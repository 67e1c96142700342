package com.milerio.android.ixsator.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.core.widget.ImageViewCompat;
import app.ixsator.IxsaTorPreferences;
import app.keyboard.EntryList;
import app.ui2.ActionClickListener;

import com.milerio.android.ixsator.CameraConfiguration;
import com.milerio.android.ixsator.full.R;

import engine.ScannerEngine;

import scan.model.ScannerInfo;

import logging.LoggerFactory2;
import logging.Logger2;

import routing.IntentRouter;

import java.util.ArrayList;

/**
 * Lets the user pick one supported scanner engine, or none. Leaving the screen by any route other
 * than OK counts as "remind me".
 */
public class EngineSelectionActivity extends AppCompatActivity {

    /**
     * Contains the supported scanner engines
     */
    public static final EntryList supportedEngines;
    static {
        // Entries must match ScannerInfo.getName(). Installed scanners with other ids are never
        // listed.
        supportedEngines = new EntryList();
        supportedEngines.add("mlkitscanner");
        supportedEngines.add("zxing");
    }

    /**
     * The log we use in this class
     */
    public static final Logger2 log = LoggerFactory2.getLogger("EngineSelectActivity"); //$NON-NLS-1$

    /**
     * Shared camera configuration
     */
    public static final CameraConfiguration cameraConfiguration = CameraConfiguration.getInstance();

    /**
     * The name which is used to save the <b>isNewUser</b> attribute in case of a re-create.
     */
    private static final String ISNEWUSER_KEY = "com.milerio.android.ixsator.activity.EngineSelectionActivity.isNewUser"; //$NON-NLS-1$

    /**
     * The name which is used to save the <b>selectedEngine</b> attribute in case of a re-create.
     */
    private static final String SELECTEDITEM_KEY = "com.milerio.android.ixsator.activity.EngineSelectionActivity.selectedItem"; //$NON-NLS-1$

    /**
     * Whether the user runs this setup for the first time
     */
    public boolean isNewUser = false;

    /**
     * The value of the selected engine. This can be <code>null</code> if <i>None</i> is selected.
     */
    public String selectedEngine;

    /**
     * This value is <code>true</code>, once the selection has been saved.
     */
    public boolean selectionDone = false;

    /**
     * Save the selection done to the preferences. When the selection is done by the user pressing OK,
     * the engine selection counter is set to -1, otherwise to 4.
     * @param selectionDoneByUser true if the selection is done by the user, false if not.
     */
    public final void saveSelection(boolean selectionDoneByUser) {
        // Set before writing, so finish() reaches super.finish() even if writing the preferences
        // fails.
        selectionDone = true;

        // save the selected engine preference
        try {
            // the scanner is enabled only when the item is not "None"
            cameraConfiguration.settings.putBoolean2(IxsaTorPreferences.BARCODE_SCANNER_ENABLED, selectedEngine != null);
            cameraConfiguration.settings.putValue(selectedEngine, IxsaTorPreferences.BARCODE_SCANNER);

            int isNewUserValue = selectionDoneByUser ? -1 : 4;
            cameraConfiguration.settings.putIntegerPref(IxsaTorPreferences.ENGINE_SELECTION_COUNTER, isNewUserValue);
        } catch (
            NullPointerException e) {
            Toast.makeText(this, "Critical Error (0xFBD3) - Please contact TEC-IT", Toast.LENGTH_LONG).show();

            // write the error to the log
            Object[] params = {};
            log.error("Error when writing the engine selection", e, params); //$NON-NLS-1$
        }
    }

    /**
     * Called when the OK button is clicked
     * @param v View
     */
    @SuppressWarnings("unused")
    public void btnOk_onClick(View v) {
        saveSelection(true);
        finish();
    }

    /**
     * Called when the Remind me button is clicked
     * @param v View
     */
    @SuppressWarnings("unused")
    public void btnRemindMe_onClick(View v) {
        saveSelection(false);
        finish();
    }

    @Override
    public final void finish() {
        // A back press goes through the remind-me path. That path sets selectionDone and calls
        // finish() again, which then really finishes.
        if (!selectionDone) {
            // The user has pressed the back button, so we fire the "remind me button"
            btnRemindMe_onClick(findViewById(R.id.EngineSelectionActivity_btnRemindMe));
        } else {
            super.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // let touches outside the window pass to the windows behind it
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Outside touches are reported to this window while they pass to the windows behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        setContentView(R.layout.activity_engine_selection);

        // store the android version
        String androidVersion = Build.VERSION.INCREMENTAL;
        // Written on every creation, not only on the first run.
        cameraConfiguration.settings.putValue(androidVersion, IxsaTorPreferences.ANDROID_BUILD_VERSION);

        // Set the app scan counter
        cameraConfiguration.settings.putIntegerPref(IxsaTorPreferences.APP_SCAN_ATTEMPTS, 3);

        // Restore the values, when this is a re-create of the activity
        if (savedInstanceState != null) {
            // Restore the values
            isNewUser = savedInstanceState.getBoolean(ISNEWUSER_KEY, false);
            // Null here means None was selected.
            selectedEngine = savedInstanceState.getString(SELECTEDITEM_KEY);

        } else {
            // On first creation the stored engine is preselected, so the radio button reflects the
            // current setting.
            if (getIntent() != null) {
                // Creation of the activity, read the values from the intent
                isNewUser = getIntent().getBooleanExtra(ISNEWUSER_KEY, false);
                // use the internally saved value, to show it to the user
                selectedEngine = cameraConfiguration.getDefaultBarcodeScanner(true);
            }
        }

        LinearLayout llEngineList = findViewById(R.id.EngineSelectionActivity_llEngines);

        // now get a list of installed engines and show only the supported ones (currently ML-Kit Barcode Scanner and ZXing)
        IntentRouter instance=IntentRouter.getInstance();
        ArrayList<ScannerInfo> scannerList = instance.getScanners(null);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        for(ScannerInfo scanner : scannerList) {
            String scannerId = scanner.getName();

            if (!supportedEngines.contains(scannerId)) {
                continue;
            }

            // show only the supported engines
            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.engine_list_item, llEngineList, false);
            ImageView iv = item.findViewById(R.id.ivEngineItemIcon);
            TextView tvTitle =  item.findViewById(R.id.tvEngineItemTitle);
            TextView tvSummary = item.findViewById(R.id.tvEngineItemSummary);
            AppCompatRadioButton rb = item.findViewById(R.id.rbEngineItemRadioButton);
            // The tag carries the scanner id for the item's click handling.
            item.setTag(scanner.getName());

            // set values
            iv.setImageDrawable(scanner.getIcon(this));
            // Only ScannerEngine icons are tinted. Other scanners keep their own icon colours.
            if(scanner instanceof ScannerEngine) {
                ImageViewCompat.setImageTintList(iv, null);
            }

            tvTitle.setText(scanner.getTitle(this));
            tvSummary.setText(scanner.getSummary(this));

            // A single selectedEngine means at most one item is checked. Null (None) checks none.
            rb.setChecked(scanner.getName().equals(selectedEngine));
            item.setClickable(true);
            item.setOnClickListener(
                new ActionClickListener(
                    0, this, scanner
                )
            );

            llEngineList.addView(item);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // save values on re-create
        savedInstanceState.putBoolean(ISNEWUSER_KEY, isNewUser);
        // A null selection is stored as null and restored as None.
        savedInstanceState.putString(SELECTEDITEM_KEY, selectedEngine);

        super.onSaveInstanceState(savedInstanceState);
    }
}
