/*
 * Receives one scan outcome: a list of results, no result, or an error.
 */
package scan.model;

import com.milerio.android.scanwrapper.ScanException;

import java.util.ArrayList;

/**
 * Listener for scan results.
 *
 */
public interface ScanListener {
    void onResults(ArrayList<ScanResult> list);

    void onNoResult();

    void onError(ScanException exception);
}
