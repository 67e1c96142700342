/*
 * Abstract scanner base that implements ScannerInfo and holds a listener. Its static
 * dispatchResult turns an activity result into exactly one call on a ScanListener, checking for
 * results, then an error, then the result code.
 */
package scan.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.milerio.android.scanwrapper.ScanException;

import java.util.ArrayList;

import androidx.activity.result.ActivityResult;
import logging.Logger2;
import logging.LoggerFactory2;

public abstract class ScannerBase implements ScannerInfo {

    public static final Logger2 LOGGER = LoggerFactory2.getLogger("swrp:ScannerBase");

    /**
     * Set by users of the scanner; dispatchResult receives its listener as a parameter instead of
     * reading this field.
     */
    public ScanListener listener;


    public ScannerBase() {
    }

    /**
     * Passes the results, the cancellation or the error carried by an activity result to the listener.
     */
    public static void dispatchResult(ActivityResult result, ScanListener listener) {
        int resultCode = result.getResultCode();
        Intent resultData = result.getData();
        // Missing data is reported as an error whatever the result code, even for a cancelled
        // scan.
        if (resultData != null) {
            ArrayList resultList = new ArrayList();
            ScanResult singleResult = null;
            Parcelable singleParcelableResult = resultData.getParcelableExtra("SCAN_RESULT");
            if (singleParcelableResult instanceof ScanResult) {
                singleResult = (ScanResult)singleParcelableResult;
            }

            // A SCAN_RESULT string is wrapped as a FORMAT_UNKNOWN result with UTF-8 text and no
            // extra data, image, prefix or suffix.
            if (singleResult == null) {
                String singleStringResult = resultData.getStringExtra("SCAN_RESULT");
                if (singleStringResult != null) {
                    singleResult = new ScanResult(ScanFormat.FORMAT_UNKNOWN, new EncodedText(singleStringResult), null, null, null, null);
                }
            }

            // Once a single result is found, the array form is not read. A single result with
            // neither data nor extraData therefore leaves the list empty.
            if (singleResult != null) {
                if (singleResult.data != null || singleResult.extraData != null) {
                    resultList.add(singleResult);
                }
            } else {
                // Look if the scan result contains a list of items
                Parcelable[] parcelableArrayResult = resultData.getParcelableArrayExtra("SCAN_RESULT");
                if (parcelableArrayResult != null) {
                    for (Parcelable parcelable : parcelableArrayResult) {
                        if (parcelable instanceof ScanResult) {
                            ScanResult scanResult = (ScanResult) parcelable;
                            if (scanResult != null && (scanResult.data != null || scanResult.extraData != null)) {
                                resultList.add(scanResult);
                            }
                        }
                    }
                }
            }

            ScanException error = (ScanException)resultData.getSerializableExtra("SCAN_EXCEPTION");
            // An error extra wins over results: RESULT_OK with usable items still calls onError if
            // SCAN_EXCEPTION is set.
            if (error == null) {
                // A cancelled scan, or one without usable items, reports onNoResult.
                if (resultCode == Activity.RESULT_OK && !resultList.isEmpty()) {
                    listener.onResults(resultList);
                } else {
                    listener.onNoResult();
                }
            } else {
                listener.onError(error);
            }
        } else {
            listener.onError(new ScanException("Scanner returned no data"));
        }
    }
}
