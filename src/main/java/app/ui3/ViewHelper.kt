/*
 * Keeps three untyped slots whose meaning depends on which constructor filled them. One form holds
 * a Runnable with a list and a map. A second holds the application, an XML parser factory and a
 * license request factory for downloadDocument. A third holds a data-item row and its text views
 * for the companion helpers. onValue reads the slots as bitmap, overlay and frame processor: it
 * merges detected barcodes into overlay graphics, drops graphics not refreshed for 250 ms, may
 * return scan results, then hands control back to the processor.
 */
package app.ui3

import android.graphics.Bitmap
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import barcode.BarcodeUtils
import app.barcode.LicenseResponseParser
import com.milerio.android.TApplication
import com.milerio.android.ixsator.full.R
import com.milerio.android.mlkitscanner.mlkit.common.GraphicOverlay
import com.milerio.android.mlkitscanner.mlkit.java.ScannerActivity
import com.milerio.license.moas.MOASException

import settings.ScanSettings
import camera.ResultItem
import com.google.mlkit.vision.barcode.common.Barcode
import graphics.Graphic
import graphics.OverlayGraphic
import app.scanner.handlers.FrameProcessor
import app.license2.LicenseRequest
import app.license2.MoasRequestFactory
import app.license2.Response
import scan.model.ScanImage
import app.scan.ScanMode
import mlkit.barcode.BarcodeGraphic

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList


import org.xmlpull.v1.XmlPullParserFactory

/**
 * Callers must cast each slot to the type that the chosen constructor, or a direct assignment, put
 * there.
 */
class ViewHelper {
    /**
     * Holds a Runnable, a TApplication or the row's root View; onValue reads it as a nullable
     * Bitmap.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Holds a CopyOnWriteArrayList, an XmlPullParserFactory or the data TextView; onValue reads it
     * as the GraphicOverlay.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Holds a HashMap, a MoasRequestFactory or the hex-dump TextView; onValue reads it as the
     * FrameProcessor.
     */
    @JvmField
    var extra: Any? = null

    constructor(runnable: Runnable) {
        this.secondary = CopyOnWriteArrayList<Any>()
        this.extra = HashMap<Any, Any>()
        this.primary = runnable
    }

    /**
     * Any failure while setting up, such as a missing parser factory or SHA1 digest, is wrapped in
     * one MOASException.
     */
    @Throws(MOASException::class)
    constructor(application: TApplication) {
        try {
            this.primary = application
            this.secondary = XmlPullParserFactory.newInstance()
            // Loads the factory's shared state before it is used
            MoasRequestFactory.LOG
            // Fails early when SHA1 is not available
            MessageDigest.getInstance("SHA1")
            this.extra = MoasRequestFactory(application)
        } catch (th: Throwable) {
            throw MOASException("System resources insufficient", th)
        }
    }

    /**
     * The title is set once here and must exist, while the data and hex-dump views are only looked
     * up.
     */
    constructor(titleRes: Int, view: View) {
        this.primary = view
        val textView = view.findViewById<TextView>(R.id.nfc_layout_dataItem__tvTitle)!!
        textView.setText(titleRes)
        this.secondary = view.findViewById<TextView>(R.id.nfc_layout_dataItem__tvData)
        this.extra = view.findViewById<TextView>(R.id.nfc_layout_dataItem__tvHexDump)
    }

    /**
     * Leaves all slots null, so onValue works only after primary, secondary and extra have been
     * assigned directly.
     */
    constructor()

    fun onValue(c: Any?) {
        val processor = this.extra as FrameProcessor
        val incoming: Any?
        if (processor.state == 0) {
            processor.pendingData = c
            incoming = null
        } else {
            incoming = c
        }
        // In STANDARD_AND_INVERTED mode the results of two passes are merged before they are shown
        if (processor.mode != ScanMode.STANDARD_AND_INVERTED || processor.state == 1) {
            val bitmap = this.primary as Bitmap?
            val pending = processor.pendingData
            val graphicOverlay = this.secondary as GraphicOverlay
            // The stored list must be a mutable list of Barcode, because the second pass's
            // barcodes are appended to it in place.
            val barcodes = pending as MutableList<Any?>
            val extraBarcodes = incoming as List<Any?>?
            val imageGraphic = if (bitmap != null) OverlayGraphic(graphicOverlay, bitmap) else null
            if (extraBarcodes != null) {
                barcodes.addAll(extraBarcodes)
            }
            // Deduplicates by BarcodeUtils.keyOf and keeps the first occurrence, so with A and A'
            // sharing a key, [A, B, A'] becomes [A, B]; barcodes with a null key also collapse to
            // one.
            val unique = ArrayList<Barcode>()
            val seen = HashSet<String?>()
            for (item in barcodes) {
                val barcode = item as Barcode
                val value = BarcodeUtils.keyOf(barcode)
                if (!seen.contains(value)) {
                    seen.add(value)
                    unique.add(barcode)
                }
            }
            val results = ArrayList<ResultItem>()
            // All changes to the graphic list and overlay fields are made while holding the
            // overlay lock.
            synchronized(graphicOverlay.lock) {
                // A graphic with the same non-null key is refreshed: its start time is reset, it
                // takes the newest barcode and, in select mode 2, its index.
                outer@ for (barcode in unique) {
                    for (graphic in graphicOverlay.graphics) {
                        if (graphic !is BarcodeGraphic) {
                            continue
                        }
                        val value = BarcodeUtils.keyOf(graphic.barcode)
                        if (value != null && value == BarcodeUtils.keyOf(barcode)) {
                            graphic.startTime = SystemClock.elapsedRealtime()
                            graphic.barcode = barcode
                            graphic.index = if (graphicOverlay.selectMode == 2) graphicOverlay.indexOfValue(BarcodeUtils.keyOf(barcode)) else -1
                            continue@outer
                        }
                    }
                    // With no matching graphic, a new one is added; its index is set only in
                    // select mode 2.
                    graphicOverlay.graphics.add(BarcodeGraphic(graphicOverlay, barcode, if (graphicOverlay.selectMode == 2) graphicOverlay.indexOfValue(BarcodeUtils.keyOf(barcode)) else -1))
                }
                // Refreshed graphics have a start time of now, so only barcodes missing for 250 ms
                // go; for example, a start of 1000 is removed at 1250.
                val stale = ArrayList<Graphic>()
                for (graphic in graphicOverlay.graphics) {
                    if (graphic !is BarcodeGraphic) {
                        continue
                    }
                    if (SystemClock.elapsedRealtime() - graphic.startTime >= 250L) {
                        stale.add(graphic)
                    }
                }
                graphicOverlay.graphics.removeAll(stale)
                // The count covers all graphics, not only barcodes; the detected flag is set only
                // for single-select, but cleared whenever fewer than two remain.
                if (graphicOverlay.graphics.size >= 2) {
                    val scannerActivity = graphicOverlay.context as ScannerActivity
                    if (TextUtils.equals((scannerActivity.state.settings as ScanSettings).selectMode, "SELECT_MODE_SINGLE")) {
                        scannerActivity.state.barcodesDetected = true
                        scannerActivity.updateControls()
                    }
                } else {
                    val scannerActivity = graphicOverlay.context as ScannerActivity
                    scannerActivity.state.barcodesDetected = false
                    scannerActivity.updateControls()
                }
                // The ScanImage results below take their bitmap from this graphic.
                graphicOverlay.detectionSettings = imageGraphic
                // Mode 3 returns the first unique barcode at once, on every frame that has one.
                if (graphicOverlay.selectMode == 3 && !unique.isEmpty()) {
                    results.add(ResultItem(unique[0], ScanImage(graphicOverlay.detectionSettings.bitmap)))
                } else if (graphicOverlay.selectMode == 4 && !unique.isEmpty()) {
                    if (unique.size >= 2) {
                        val first = BarcodeUtils.keyOf(unique[0])
                        // Each key is compared with the first one, and any different key drops
                        // back to select mode 1.
                        for (i in unique.indices) {
                            val other = BarcodeUtils.keyOf(unique[i])
                            if (first != other) {
                                graphicOverlay.setSelectMode(1)
                            }
                        }
                    } else if (graphicOverlay.lastUpdateTime == -1L) {
                        graphicOverlay.lastResultValue = BarcodeUtils.keyOf(unique[0])
                        graphicOverlay.lastUpdateTime = SystemClock.elapsedRealtime()
                    } else {
                        val lastResultValue = graphicOverlay.lastResultValue
                        val current = BarcodeUtils.keyOf(unique[0])
                        if (lastResultValue != current) {
                            graphicOverlay.setSelectMode(1)
                        } else if (graphicOverlay.lastUpdateTime + graphicOverlay.detectionTimeFrame <= SystemClock.elapsedRealtime()) {
                            results.add(ResultItem(unique[0], ScanImage(graphicOverlay.detectionSettings.bitmap)))
                        }
                    }
                } else if (graphicOverlay.selectMode == 4 && unique.isEmpty()) {
                    // Clearing both values makes the next barcode start a new timing window.
                    graphicOverlay.lastResultValue = null
                    graphicOverlay.lastUpdateTime = -1L
                }
                // A tap is handled while pendingSelectTime has not yet passed.
                if (graphicOverlay.pendingSelectTime >= SystemClock.elapsedRealtime()) {
                    graphicOverlay.handleTap()
                }
            }
            // Redraw is requested after the lock is released, and results are delivered outside
            // it.
            graphicOverlay.postInvalidate()
            if (!results.isEmpty()) {
                (graphicOverlay.context as ScannerActivity).returnScanResults(results)
            }
            // Clearing the stored list makes the next pair of passes start empty.
            processor.pendingData = null
        }
        if (processor.mode == ScanMode.STANDARD_AND_INVERTED) {
            processor.state = if (processor.state == 0) 1 else 0
        }
        (extra as FrameProcessor).processPending(
            secondary as GraphicOverlay?
        )
    }

    /**
     * Needs the license constructor, because the User-Agent comes from primary and the parser
     * factory from secondary. The URL is the base, a slash and the request's string form, so
     * "base" and "req" give "base/req".
     */
    @Throws(MOASException::class)
    fun downloadDocument(websiteURL: String, moasURL: LicenseRequest): Response {
        val str: String = "$websiteURL/$moasURL"
        var moasResponse: Response? = null
        var inputStream: InputStream? = null
        try {
            val openConnection = URL(str).openConnection() as HttpURLConnection
            openConnection.setRequestMethod("GET")
            openConnection.setRequestProperty(
                "User-Agent",
                (this.primary as TApplication).getString(R.string.commons_MOAS_product_name)
            )
            val responseCode = openConnection.getResponseCode()
            // This plain Exception is caught by the Throwable handler below and ends up as
            // "Communication error".
            if (responseCode != 200) {
                throw Exception("HTTP error $responseCode")
            }
            // A length of 0 skips parsing, so the null check below reports a missing response. An
            // unknown length (-1) is still parsed.
            if (openConnection.getContentLength() != 0) {
                val contentType = openConnection.getContentType()
                inputStream = openConnection.getInputStream()
                moasResponse = LicenseResponseParser.parseLicenseResponse(
                    contentType,
                    inputStream,
                    this.secondary as XmlPullParserFactory
                )
            }
        } catch (e2: IOException) {
            // I/O failures, including connection and read errors, get their own message.
            throw MOASException("Communication with server failed", e2)
        } catch (th: Throwable) {
            throw MOASException("Communication error", th)
        } finally {
            // Errors from close are ignored so they cannot hide the result or the first exception.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                }
            }
        }
        // This check is outside the try, so its exception is not wrapped again.
        if (moasResponse == null) {
            throw MOASException("Missing response from server")
        }
        return moasResponse
    }

    companion object {
        /**
         * Despite the name, it fills the data view held in secondary; null or empty text hides it
         * with GONE.
         */
        @JvmStatic
        fun showPrimaryText(viewHelper: ViewHelper, text: String?) {
            (viewHelper.secondary as TextView).apply {
                this.setText(text)
                this.setVisibility(if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE)
            }
        }

        /**
         * Fills the hex-dump view held in extra; null or empty text hides it.
         */
        @JvmStatic
        fun showSecondaryText(viewHelper: ViewHelper, text: String?) {
            (viewHelper.extra as TextView).apply {
                this.setText(text)
                this.setVisibility(if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE)
            }
        }

        /**
         * Uses GONE, so a hidden row takes no layout space.
         */
        @JvmStatic
        fun setViewVisible(viewHelper: ViewHelper, visible: Boolean) {
            (viewHelper.primary as View).apply {
                this.setVisibility(if (visible) View.VISIBLE else View.GONE)
            }
        }
    }
}
