/*
 * Reports the outcome of a scan back to ScanDeviceWrapperActivity and, in a separate role, builds
 * billing flow parameters from a product list. kind is fixed at construction, and primary and
 * secondary hold whatever objects the chosen role casts them to. As a scan listener, primary is
 * the ScannerBase and secondary the wrapper activity; each of the three callbacks detaches this
 * listener from the scanner and then finishes the activity. Aborts and errors send a local
 * ACTION_CANCELED broadcast, while results become a ScanData subtype that is passed to onScanData.
 */
package app.camera

import android.app.Activity
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.billingclient.api.BillingFlowParams
import com.milerio.android.ixsator.activity.ScanDeviceWrapperActivity
import com.milerio.android.scanwrapper.ScanException

import app.keyboard.BarcodeIntentFilter

import app.nfc.ObneLioPlugin

import app.ocr.OcrScannerModule

import app.scandata.BarcodeScanData
import app.scandata.NfcScanData
import app.scandata.OcrScanData
import app.scandata.ScanDataBase

import scan.model.ScanListener
import scan.model.ScanResult
import scan.model.ScannerBase

/**
 * Holder whose behaviour is chosen by [kind]; [primary] and [secondary] carry the state of that kind.
 */
class CameraStateHolder : ScanListener {
    /**
     * Stored once and never read by this class's own methods.
     */
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(secondary: Any?, primary: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    override fun onNoResult() {
        // The cancel broadcast goes through LocalBroadcastManager, so only receivers registered in
        // this process get it; both casts throw ClassCastException if the holder was built for
        // another role.
        ScanDeviceWrapperActivity.LOG.info("Scan was aborted")
        val intent = Intent(BarcodeIntentFilter.ACTION_CANCELED)
        val activity: Activity = this.secondary as ScanDeviceWrapperActivity
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        (this.primary as ScannerBase).listener = null
        activity.finish()
    }

    override fun onError(error: ScanException) {
        // Failure is handled like an abort apart from the log level, so receivers get the same
        // ACTION_CANCELED intent in both cases.
        ScanDeviceWrapperActivity.LOG.error("Scan failed", error)
        val intent = Intent(BarcodeIntentFilter.ACTION_CANCELED)
        val activity: Activity = this.secondary as ScanDeviceWrapperActivity
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        (this.primary as ScannerBase).listener = null
        activity.finish()
    }

    override fun onResults(results: ArrayList<ScanResult>) {
        // Only the first result is used; an empty list throws IndexOutOfBoundsException before
        // anything is sent.
        val result = results[0]
        val scanner = this.primary

        val scanData: ScanDataBase
        // The scanner's runtime type picks the data class: ObneLioPlugin gives NfcScanData,
        // OcrScannerModule gives OcrScanData, and any other value, null included, gives
        // BarcodeScanData.
        if (scanner is ObneLioPlugin) {
            val code = result.buildText()
            scanData = NfcScanData(code)
            val userData = result.extraData
            // Extra data is optional; when present, its value is copied into the scan data's
            // bundle under USER_DATA_STRING.
            if (userData != null) {
                val value = userData.value
                scanData.bundle.putString("USER_DATA_STRING", value)
            }
        } else if (scanner is OcrScannerModule) {
            val code = result.buildText()
            scanData = OcrScanData(code)
        } else {
            val code = result.buildText()
            scanData = BarcodeScanData(code)
        }

        scanData.describeContents()
        // onScanData runs before the ScannerBase cast below, so a null or foreign primary throws
        // only after the data has been delivered.
        val wrapperActivity = this.secondary as ScanDeviceWrapperActivity
        wrapperActivity.onScanData(scanData)
        (scanner as ScannerBase).listener = null
        wrapperActivity.finish()
    }

    fun buildBillingParams(): BillingFlowParams {
        // A null or empty list throws IllegalArgumentException before any builder is created;
        // elements are cast unchecked to ProductDetailsParams.
        val productDetails = this.primary as ArrayList<*>?
        val hasProducts = productDetails != null && !productDetails.isEmpty()
        if (!hasProducts) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        @Suppress("UNCHECKED_CAST")
        val builder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetails as List<BillingFlowParams.ProductDetailsParams>)
        // secondary holds the optional subscription update; without one the builder's default is used.
        (this.secondary as BillingFlowParams.SubscriptionUpdateParams?)?.let { builder.setSubscriptionUpdateParams(it) }
        return builder.build()
    }

    companion object {
        // Counts the rows needed for the given number of items at the given number of items per row.
        @JvmStatic
        fun countSegments(itemCount: Int, perRow: Int): Int {
            // For perRow of at least 1, a partial final row is counted by the final check.
            // So 7 items at 3 per row give 3, and 9 items give 3.
            var currentCount = 0
            var segments = 0
            for (i in 0 until itemCount) {
                if (++currentCount == perRow) {
                    segments++
                    currentCount = 0
                } else if (currentCount > perRow) {
                    segments++
                    currentCount = 1
                }
            }
            // Zero items skip the loop and give 0.
            return if (currentCount > 0) segments + 1 else segments
        }
    }
}
