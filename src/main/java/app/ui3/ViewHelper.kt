package app.ui3

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.lifecycle.q0_2
import androidx.lifecycle.u0_2
import androidx.lifecycle.w0_2
import androidx.lifecycle.y0_2
import androidx.lifecycle.z0_2

import barcode.BarcodeUtils
import app.barcode.LicenseResponseParser
import com.android.vending.licensing.ValidationException
import com.milerio.android.TApplication
import com.milerio.android.ixsator.full.R
import com.milerio.android.mlkitscanner.mlkit.common.GraphicOverlay
import com.milerio.android.mlkitscanner.mlkit.java.ScannerActivity
import com.milerio.license.moas.MOASException

import config.ScannerSettings
import app.barcode.me
import graphics.Graphic
import graphics.OverlayGraphic
import graphics.ScanResult
import app.scanner.handlers.FrameProcessor
import app.license2.LicenseRequest
import app.license2.MoasRequestFactory
import app.license2.Response
import scan.model.ScanImage
import modes.ScanMode
import mlkit.barcode.BarcodeGraphic
import reflect.internal.d_2
import reflect.internal.o_2
import reflect.internal.q_2
import t3.c_2
import app.tasks.ValueListener
import v3.n_2
import w3.j_2

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList

import javax.net.ssl.HttpsURLConnection

import org.xmlpull.v1.XmlPullParserFactory

class ViewHelper : ValueListener {
    var primary: Any? = null
    var secondary: Any? = null
    var extra: Any? = null

    constructor(store: z0_2, factory: y0_2, extras: androidx.camera.core.impl.z0_2) {
        this.primary = store
        this.secondary = factory
        this.extra = extras
    }

    constructor(runnable: Runnable) {
        this.secondary = CopyOnWriteArrayList<Any>()
        this.extra = HashMap<Any, Any>()
        this.primary = runnable
    }

    @Throws(MOASException::class)
    constructor(application: TApplication) {
        try {
            this.primary = application
            this.secondary = XmlPullParserFactory.newInstance()
            // Loads the factory's shared state before it is used
            MoasRequestFactory.shared
            // Fails early when SHA1 is not available
            MessageDigest.getInstance("SHA1")
            this.extra = MoasRequestFactory(application)
        } catch (th: Throwable) {
            throw MOASException("System resources insufficient", th)
        }
    }

    constructor(url: URL, request: n_2, str: String) {
        this.primary = url
        this.secondary = request
        this.extra = str
    }

    constructor(titleRes: Int, view: View) {
        this.primary = view
        val textView = view.findViewById<TextView>(R.id.nfc_layout_dataItem__tvTitle)
        textView.setText(titleRes)
        this.secondary = view.findViewById<TextView>(R.id.nfc_layout_dataItem__tvData)
        this.extra = view.findViewById<TextView>(R.id.nfc_layout_dataItem__tvHexDump)
    }

    constructor()

    override fun onValue(c: Any?) {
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
            val barcodes = pending as MutableList<Any?>
            val extraBarcodes = incoming as List<Any?>?
            val imageGraphic = if (bitmap != null) OverlayGraphic(graphicOverlay, bitmap) else null
            if (extraBarcodes != null) {
                // This mutates the stored list from the first pass.
                barcodes.addAll(extraBarcodes)
            }
            val unique = ArrayList<b9.a_2>()
            val seen = HashSet<String?>()
            // Only the first barcode per key is kept. Barcodes with a null key also collapse into
            // one entry.
            for (item in barcodes) {
                val barcode = item as b9.a_2
                val value = BarcodeUtils.keyOf(barcode)
                if (!seen.contains(value)) {
                    seen.add(value)
                    unique.add(barcode)
                }
            }
            val results = ArrayList<ScanResult>()
            // All reads and writes of the overlay's graphics stay inside its lock.
            synchronized(graphicOverlay.lock) {
                outer@ for (barcode in unique) {
                    for (graphic in graphicOverlay.graphics) {
                        if (graphic !is BarcodeGraphic) {
                            continue
                        }
                        val value = BarcodeUtils.keyOf(graphic.barcode)
                        // A null key never matches an existing graphic, so such barcodes always
                        // get a new graphic.
                        if (value != null && value == BarcodeUtils.keyOf(barcode)) {
                            graphic.startTime = SystemClock.elapsedRealtime()
                            graphic.barcode = barcode
                            // The index is used only in select mode 2. Otherwise it is -1.
                            graphic.index = if (graphicOverlay.selectMode == 2) graphicOverlay.indexOfValue(BarcodeUtils.keyOf(barcode)) else -1
                            continue@outer
                        }
                    }
                    graphicOverlay.graphics.add(BarcodeGraphic(graphicOverlay, barcode, if (graphicOverlay.selectMode == 2) graphicOverlay.indexOfValue(BarcodeUtils.keyOf(barcode)) else -1))
                }
                val stale = ArrayList<Graphic>()
                for (graphic in graphicOverlay.graphics) {
                    if (graphic !is BarcodeGraphic) {
                        continue
                    }
                    // A barcode graphic not refreshed for 250 ms or more is dropped. Non-barcode
                    // graphics are kept.
                    if (SystemClock.elapsedRealtime() - graphic.startTime >= 250L) {
                        stale.add(graphic)
                    }
                }
                graphicOverlay.graphics.removeAll(stale)
                // This counts every graphic on the overlay, not only barcode graphics.
                if (graphicOverlay.graphics.size >= 2) {
                    val scannerActivity = graphicOverlay.context as ScannerActivity
                    if (TextUtils.equals((scannerActivity.state.settings as ScannerSettings).selectMode, "SELECT_MODE_SINGLE")) {
                        scannerActivity.state.multipleDetected = true
                        scannerActivity.updateControls()
                    }
                } else {
                    val scannerActivity2 = graphicOverlay.context as ScannerActivity
                    scannerActivity2.state.multipleDetected = false
                    scannerActivity2.updateControls()
                }
                graphicOverlay.detectionSettings = imageGraphic
                if (graphicOverlay.selectMode == 3 && !unique.isEmpty()) {
                    // Select mode 3 returns the first unique barcode at once.
                    results.add(ScanResult(unique[0], ScanImage(graphicOverlay.detectionSettings.bitmap)))
                } else if (graphicOverlay.selectMode == 4 && !unique.isEmpty()) {
                    // In select mode 4 a frame with two different keys switches the overlay to
                    // select mode 1.
                    if (unique.size >= 2) {
                        val first = BarcodeUtils.keyOf(unique[0])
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
                            results.add(ScanResult(unique[0], ScanImage(graphicOverlay.detectionSettings.bitmap)))
                        }
                    }
                } else if (graphicOverlay.selectMode == 4 && unique.isEmpty()) {
                    // An empty frame in select mode 4 resets the candidate, so the timer restarts
                    // on the next detection.
                    graphicOverlay.lastResultValue = null
                    graphicOverlay.lastUpdateTime = -1L
                }
                // A tap is handled while its pending time has not yet passed.
                if (graphicOverlay.pendingSelectTime >= SystemClock.elapsedRealtime()) {
                    graphicOverlay.handleTap()
                }
            }
            // Redraw and result delivery happen after the lock is released.
            graphicOverlay.postInvalidate()
            if (!results.isEmpty()) {
                (graphicOverlay.context as ScannerActivity).returnScanResults(results)
            }
            // Cleared only after a full pass, so the next frame or pair starts with a fresh list.
            processor.pendingData = null
        }
        if (processor.mode == ScanMode.STANDARD_AND_INVERTED) {
            processor.state = if (processor.state == 0) 1 else 0
        }
        (extra as FrameProcessor).processPending(
            secondary as GraphicOverlay?
        )
    }

    fun build(): j_2 {
        // Each missing field is listed with a leading space, e.g. "Missing required properties:
        // backendName priority".
        var str: String = if (this.primary == null) " backendName" else ""
        if (this.extra == null) str += " priority"
        if (!str.isEmpty()) throw IllegalStateException("Missing required properties:$str")
        return j_2(this.primary as String, this.secondary as ByteArray?, this.extra as c_2)
    }

    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        this.primary = backendName
    }

    @Throws(IOException::class)
    fun fetchResponse(): com.android.billingclient.api.i {
        // Verbose level (2) only, so the URL is not logged by default.
        p7.c_2.b()
        var body: String? = null
        var inputStream: InputStream? = null
        var connection: HttpsURLConnection? = null
        try {
            val requestUrl = appendQueryParams(this.primary as String, this.secondary as Map<String?, String?>)
            val message = "GET Request URL: $requestUrl"
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            connection = URL(requestUrl).openConnection() as HttpsURLConnection
            // Read and connect each time out after 10 s.
            connection.setReadTimeout(10000)
            connection.setConnectTimeout(10000)
            connection.setRequestMethod("GET")
            // Every header in extra is added before connecting.
            for ((key, value) in (this.extra as HashMap<String, String>).entries) {
                connection.addRequestProperty(key, value)
            }
            connection.connect()
            val responseCode = connection.getResponseCode()
            // HttpURLConnection throws IOException here for error status codes, so no response
            // object is built for them.
            inputStream = connection.getInputStream()
            if (inputStream != null) {
                // The body is decoded as UTF-8 and read in 8192-char chunks until end of stream.
                val reader: Reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                val buffer = CharArray(8192)
                val builder = StringBuilder()
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    builder.append(buffer, 0, read)
                }
                body = builder.toString()
            }
            val response = com.android.billingclient.api.i()
            response.a = responseCode
            response.b = body
            return response
        } finally {
            // The stream and connection are released even when reading throws.
            if (inputStream != null) inputStream.close()
            if (connection != null) connection.disconnect()
        }
    }

    @Throws(MOASException::class)
    fun downloadDocument(websiteURL: String, moasURL: LicenseRequest): Response {
        // The request is appended to the site URL through its string form, after a "/".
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
            // A non-200 status is not an IOException, so it surfaces as "Communication error".
            if (responseCode != 200) {
                throw Exception("HTTP error $responseCode")
            }
            // A length of 0 skips parsing and ends in "Missing response from server". An unknown
            // length (-1) is still parsed.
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
            throw MOASException("Communication with server failed", e2)
        } catch (th: Throwable) {
            throw MOASException("Communication error", th)
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                }
            }
        }
        // This is thrown outside the try, so it is not wrapped again.
        if (moasResponse == null) {
            throw MOASException("Missing response from server")
        }
        return moasResponse
    }

    fun getObfuscatedString(key: String, defaultValue: String?): String? {
        // A missing key and a value that fails validation both yield defaultValue.
        val string = (this.primary as SharedPreferences).getString(key, null)
        if (string != null) {
            try {
                return (secondary as s3.a_2).a(string)
            } catch (e: ValidationException) {
                Log.w(
                    "PreferenceObfuscator", "Validation error while reading preference: $key"
                )
                return defaultValue
            }
        } else {
            return defaultValue
        }
    }

    fun getViewModel(modelClass: d_2, key: String): w0_2 {
        val store = this.primary as z0_2
        val viewModels = store.a
        val cached = viewModels.get(key) as w0_2?
        val jClass = modelClass.a
        val number = d_2.b.get(jClass) as Int?
        val isInstance = if (number != null) {
            q_2.b(number, cached)
        } else {
            (if (jClass.isPrimitive) me.b(o_2.a(jClass)) else jClass).isInstance(cached)
        }
        val factory = this.secondary as y0_2
        // A cached model of the requested class is reused instead of being created again.
        if (isInstance) {
            val viewModel = cached!!
            if (factory is u0_2) {
                val lifecycle = factory.Q
                if (lifecycle != null) {
                    q0_2.a(viewModel, factory.T!!, lifecycle)
                }
            }
            return viewModel
        }
        // The key is added to the creation extras so the factory can see it.
        val extras = x2.b_2(this.extra as androidx.camera.core.impl.z0_2)
        (extras.L as LinkedHashMap<Any?, Any?>).put(y2.b_2.a, key)
        // Factories that lack the newer create methods throw AbstractMethodError. The older
        // overloads are then tried in turn.
        val viewModel: w0_2 = try {
            factory.r(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.k(me.a(modelClass), extras)
            } catch (e1: AbstractMethodError) {
                factory.g(me.a(modelClass))
            }
        }
        // The model that was stored under the key before is cleared
        val previous = viewModels.put(key, viewModel) as w0_2?
        if (previous != null) {
            previous.a()
        }
        return viewModel
    }

    fun putObfuscatedString(key: String, value: String?) {
        // One editor is created lazily and shared by all puts until commitEdits. Nothing is stored
        // before that.
        if (this.extra == null) {
            this.extra = (this.primary as SharedPreferences).edit()
        }
        val obfuscator = this.secondary as s3.a_2
        val encryptedString: String?
        if (value == null) {
            encryptedString = null
        } else {
            try {
                // The value is prefixed with a fixed header and encoded as UTF-8 before
                // encryption.
                val bytes = "com.android.vending.licensing.AESObfuscator-1|$value".toByteArray(charset("UTF-8"))
                val doFinal = obfuscator.a.doFinal(bytes)
                encryptedString = xc.a_2.c(doFinal)
            } catch (e: UnsupportedEncodingException) {
                // Encoding and cipher failures are raised as unchecked errors.
                throw RuntimeException("Invalid environment", e)
            } catch (e2: GeneralSecurityException) {
                throw RuntimeException("Invalid environment", e2)
            }
        }
        (this.extra as SharedPreferences.Editor).putString(key, encryptedString)
    }

    fun commitEdits() {
        // Does nothing when no edits are pending. commit() writes synchronously, and the editor is
        // dropped so the next put starts a new one.
        this.extra?.let {
            (it as SharedPreferences.Editor).commit()
            this.extra = null
        }
    }

    companion object {
        @JvmStatic
        fun showPrimaryText(viewHelper: ViewHelper, text: String?) {
            (viewHelper.secondary as TextView).apply {
                this.setText(text)
                // Null or empty text hides the view instead of leaving an empty line.
                this.setVisibility(if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE)
            }
        }

        @JvmStatic
        fun showSecondaryText(viewHelper: ViewHelper, text: String?) {
            (viewHelper.extra as TextView).apply {
                this.setText(text)
                this.setVisibility(if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE)
            }
        }

        @JvmStatic
        fun setViewVisible(viewHelper: ViewHelper, visible: Boolean) {
            (viewHelper.primary as View).apply {
                this.setVisibility(if (visible) View.VISIBLE else View.GONE)
            }
        }

        @JvmStatic
        @Throws(MalformedURLException::class)
        fun buildSettingsUrl(viewHelper: ViewHelper): URL {
            val uriBuilder = Uri.Builder()
                .scheme("https")
                .authority(viewHelper.extra as String?)
                .appendPath("spi")
                .appendPath("v2")
                .appendPath("platforms")
                .appendPath("android")
                .appendPath("gmp")
            val appData = viewHelper.primary as q8.b_2
            val buildInfo = appData.e
            return URL(uriBuilder.appendPath(appData.a).appendPath("settings")
                .appendQueryParameter("build_version", buildInfo.c)
                .appendQueryParameter("display_version", buildInfo.b)
                .build().toString())
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun appendQueryParams(url: String, map: Map<String?, String?>): String {
            val query: StringBuilder = StringBuilder()
            val iterator = map.entries.iterator()
            // The map must hold at least one entry. An empty map throws NoSuchElementException
            // here.
            val first = iterator.next()
            val firstValue = first.value
            // Keys are appended as-is. Only values are URL-encoded, e.g. "1 2" becomes "1+2", and
            // a null value yields "key=".
            query.append(first.key)
                .append("=")
                .append(if (firstValue == null) "" else URLEncoder.encode(firstValue, "UTF-8"))
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val entryValue = entry.value
                query.append("&")
                    .append(entry.key)
                    .append("=")
                    .append(if (entryValue == null) "" else URLEncoder.encode(entryValue, "UTF-8"))
            }

            val queryString: String = query.toString()
            return if (queryString.isEmpty()) url else {
                // If the URL already has a query, the new parameters follow an "&" unless the URL
                // already ends with one.
                if (url.contains("?")) {
                    androidx.camera.core.impl.e_2.v(url, if (!url.endsWith("&")) "&$queryString" else queryString)
                } else androidx.camera.core.impl.e_2.w(url, "?", queryString)
            }
        }
    }
}
