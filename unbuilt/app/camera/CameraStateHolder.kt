/*
 * Gathers many unrelated behaviours in one class: kind, fixed by the constructor, decides what
 * primary and secondary hold and which methods apply to them. The roles include camera maps keyed
 * by id, an int array of cached positions with a FullSpanItem list, view bounds checks through
 * BoundsCallback, ViewHolder info records, billing event logging, future callbacks that complete a
 * Completer, scan result dispatch to ScanDeviceWrapperActivity, extended FAB sizing and
 * Reed-Solomon parity encoding. Each constructor fills the two fields in the shape its matching
 * methods cast them to. Calling a method meant for another kind fails with ClassCastException or
 * NullPointerException. onSuccess, onFailure, b and c branch on kind, while every other method
 * relies on the casts alone.
 */
package app.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.ArrayMap
import android.util.Pair
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import android.view.View
import android.view.ViewGroup

import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.InitializationException
import androidx.camera.core.impl.g1_2
import androidx.camera.core.impl.h2_2
import androidx.camera.core.impl.i2
import androidx.camera.core.impl.j1_2
import androidx.camera.core.impl.k1_2
import androidx.camera.core.impl.o2_2
import androidx.camera.core.impl.q2_2
import androidx.camera.core.impl.r1
import androidx.camera.core.impl.s2_2
import androidx.camera.core.impl.u0_2
import androidx.camera.core.impl.x0_2
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.window.layout.v_2

import permissions.Position

import billing.LogTransformer

import camera2.CameraFactory

import capture.CaptureCallbacks
import capture.CaptureError
import capture.CaptureRequest
import capture.PictureTaker
import capture.ProcessingRequest

import cct.CctDestination

import collection.KeyedMap
import collection.SparseMap

import com.android.billingclient.api.n0_2
import com.android.billingclient.api.p0_2
import com.google.android.gms.internal.play_billing.a5_2
import com.google.android.gms.internal.play_billing.c0_2
import com.google.android.gms.internal.play_billing.e5_2
import com.google.android.gms.internal.play_billing.l5_2
import com.google.android.gms.internal.play_billing.m5_2
import com.google.android.gms.internal.play_billing.p5_2
import com.google.android.gms.internal.play_billing.q5_2
import com.google.android.gms.internal.play_billing.t0_2
import com.google.android.gms.internal.play_billing.u4_2
import com.google.android.gms.internal.play_billing.w4_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.milerio.android.ixsator.activity.ScanDeviceWrapperActivity
import com.milerio.android.scanwrapper.ScanException

import concurrent.Completer

import consumer.Consumer

import encoders.FieldDescriptor

import encoding.Encoding

import fab.SizeSpec

import flow.Flow
import flow.FlowCatch
import flow.FlowCollector

import future.FutureCallback
import future.FutureUtils

import identity.IdentityMapper

import image.ImageFrame
import image.ReaderWrapper
import image.RequestCancelledException
import image.SettableImage
import image.SurfaceResult

import info.ImageInfoHolder

import app.keyboard.BarcodeIntentFilter

import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Executor

import kotlin.math.max
import kotlin.math.min

import listenable.CancellableFuture

import listener.ForwardingListener

import localbroadcast.BroadcastQueue

import mapping.Mapper

import meta.ImageMeta

import app.nfc.ObneLioPlugin

import app.ocr.OcrScannerModule

import prefs.BillingController
import prefs.PreferenceGroupAdapter

import recycler.BoundFlags
import recycler.BoundsCallback
import recycler.FullSpanItem
import recycler.InfoRecord
import recycler.ListUtils
import recycler.ViewHolder

import reedsolomon.GenericGF
import reedsolomon.GenericGFPoly

import app.scandata.BarcodeScanData
import app.scandata.NfcScanData
import app.scandata.OcrScanData
import app.scandata.ScanDataBase

import scan.model.ScanListener
import scan.model.ScanResult
import scan.model.ScannerBase

import startup.StartupCheck

import app.callbacks.Transformer

import transport.TransportRuntime

import util.CallbackStore
import util.CameraExecutors
import util.CameraLog
import util.Checks
import util.ProtoIntAnnotation
import app.barcode.RegistryKey
import util.Threads

/**
 * Holder whose behaviour is chosen by [kind]; [primary] and [secondary] carry the state of that kind.
 */
class CameraStateHolder : r1, FutureCallback, Flow, g1_2, BillingController, p0_2, ScanListener, SizeSpec {
    /**
     * Typed constructors fix it at 16, 19, 29, 11, 24 or 21; the others take the caller's value.
     * onSuccess, onFailure, b, c and the int constructor switch on it.
     */
    @JvmField
    val kind: Int
    /**
     * The main object of the current kind, such as a Completer, the position array or the field;
     * ensureCapacity replaces it when the array grows.
     */
    @JvmField
    var primary: Any? = null
    /**
     * The companion object of the kind; toSessionConfig, reset and putProvider overwrite it while
     * the holder is in use.
     */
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

    /**
     * Billing logger: primary is the client info stamped on every event, and secondary an x0_2
     * whose M field receives the transport.
     */
    constructor(context: Context, clientInfo: e5_2) {
        this.kind = 16
        val transportHolder = x0_2()
        // Both runtime initialisation and transport creation sit in the try; any Throwable from
        // either is swallowed and only L is set to true, so a transport failure never escapes this
        // constructor.
        try {
            TransportRuntime.initialize(context)
            transportHolder.M = TransportRuntime.getInstance().newFactory(CctDestination.INSTANCE)
                .getTransport("PLAY_BILLING_LIBRARY", Encoding("proto"), LogTransformer(3))
        } catch (e: Throwable) {
            transportHolder.L = true
        }
        this.secondary = transportHolder
        this.primary = clientInfo
    }

    constructor(tracker: v_2) {
        // Kind 19: primary is the tracker and secondary a fresh CallbackStore, and
        // StartupCheck.verify runs only after both are set.
        this.kind = 19
        this.secondary = CallbackStore()
        this.primary = tracker
        StartupCheck.verify()
    }

    constructor(field: GenericGF) {
        // Kind 29 seeds the generator cache with the constant polynomial 1 as the degree-0 entry,
        // so encodeReedSolomon can read xor[d] as the generator of degree d and extend from the
        // last entry.
        this.kind = 29
        this.primary = field
        val list = ArrayList<GenericGFPoly>()
        this.secondary = list
        list.add(GenericGFPoly(field, intArrayOf(1)))
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 2, 22 and 25 get their own container pairs; any other kind gets a plain Object in
        // primary, which copyValues and addCameras lock on, and an empty LinkedHashMap in
        // secondary.
        when (kind) {
            // Kind 2: secondary is the observer map that e and l synchronise on and edit.
            2 -> {
                this.primary = androidx.lifecycle.c0_2()
                this.secondary = HashMap<Any?, Any?>()
            }
            // Kind 22: two SparseIntArrays, of which clearSpanIndexCache empties only primary.
            22 -> {
                this.primary = SparseIntArray()
                this.secondary = SparseIntArray()
            }
            // Kind 25: primary maps each ViewHolder to an InfoRecord, and secondary is the
            // SparseMap that removeEntry scans.
            25 -> {
                this.primary = KeyedMap()
                this.secondary = SparseMap()
            }
            else -> {
                this.primary = Any()
                this.secondary = LinkedHashMap<Any?, Any?>()
                HashSet<Any?>()
            }
        }
    }

    constructor(name: String, kind: Int) {
        this.kind = kind
        // Kind 7 leaves secondary null, so buildDescriptor gives an empty property map until
        // putProvider creates one. Other kinds start with an empty LinkedHashMap, which the
        // HashMap casts in those methods also accept; buildAttachState reads primary as the camera
        // id.
        when (kind) {
            7 -> {
                this.secondary = null
                this.primary = name
            }
            else -> {
                this.secondary = LinkedHashMap<Any?, Any?>()
                this.primary = name
            }
        }
    }

    constructor(reader: ReaderWrapper) {
        // Kind 11 forwards the g1_2 calls to the reader in primary; secondary starts null, so
        // toSessionConfig uses the default tag bundle until a request is stored.
        this.kind = 11
        this.primary = reader
    }

    constructor(callback: BoundsCallback) {
        // The BoundFlags starts with no flags; isViewInBounds and findViewInBounds overwrite all
        // its fields before every test, so one instance serves every check.
        this.kind = 24
        this.primary = callback
        val flags = BoundFlags()
        flags.flags = 0
        this.secondary = flags
    }

    constructor(completer: Completer) {
        // Kind 21 stores FutureUtils.IDENTITY_MAPPER as the Mapper that the default branch of
        // onSuccess applies before completing primary.
        this.kind = 21
        val identity: IdentityMapper = FutureUtils.IDENTITY_MAPPER
        this.primary = completer
        this.secondary = identity
    }

    /**
     * Walks the camera map in insertion order and keeps the a value of each entry whose e flag is
     * true. The list is a fresh copy behind a read-only view, so later map changes do not show in
     * it.
     */
    fun collectActiveA(): Collection<Any?> {
        val activeCameras = ArrayList<Any?>()
        for (entry in (secondary as LinkedHashMap<*, *>).entries) {
            if ((entry.value as q2_2).e) {
                activeCameras.add((entry.value as q2_2).a)
            }
        }
        return Collections.unmodifiableCollection(activeCameras)
    }

    override fun getMinWidth(): Int {
        return (this.secondary as ExtendedFloatingActionButton).s0
    }

    /**
     * Same filter as collectActiveA, but collects each active entry's b value.
     */
    fun collectActiveB(): Collection<Any?> {
        val camerasToActive = ArrayList<Any?>()
        for (entry in (secondary as LinkedHashMap<*, *>).entries) {
            if ((entry.value as q2_2).e) {
                camerasToActive.add((entry.value as q2_2).b)
            }
        }
        return Collections.unmodifiableCollection(camerasToActive)
    }

    fun copyValues(): LinkedHashSet<Any?> {
        // Copies under the primary lock that addCameras also takes, so the map cannot change
        // during the copy; a null primary throws NullPointerException.
        synchronized(primary!!) {
            return LinkedHashSet((secondary as LinkedHashMap<Any?, Any?>).values)
        }
    }

    @Throws(InitializationException::class)
    fun addCameras(cameras: CameraFactory) {
        // Ids are copied into a LinkedHashSet first, which drops duplicates and fixes the order
        // before getCamera runs; an id already in the map is replaced.
        synchronized(primary!!) {
            try {
                for (cameraId in LinkedHashSet(cameras.availableCameraIds)) {
                    CameraLog.debug("CameraRepository", "Added camera: $cameraId")
                    (secondary as LinkedHashMap<Any?, Any?>)[cameraId] = cameras.getCamera(cameraId)
                }
            } catch (e: CameraUnavailableException) {
                // A CameraUnavailableException for any id stops the loop, so cameras added before
                // it stay in the map while the wrapped exception propagates.
                throw InitializationException(e)
            }
        }
    }

    /**
     * Clears cached positions from i up to and including the next full-span item at or after i,
     * which is consumed, and returns the end of the cleared range. For example, with size 20,
     * items at 5 and 12 and i = 5, the item at 5 is dropped, the one at 12 is taken, slots 5 to 12
     * become -1, and 13 is returned.
     */
    fun removeFromIndex(i: Int): Int {
        val intArray = this.primary as IntArray?
        if (intArray == null) return -1
        if (i >= intArray.size) return -1

        val list = this.secondary as MutableList<FullSpanItem>?
        var targetIndex = -1
        if (list != null) {
            var match: FullSpanItem? = null
            // Only the last item whose position is exactly i is removed, searching from the end.
            for (index in (list.size - 1) downTo 0) {
                val item = list[index]
                if (item.position == i) {
                    match = item
                    break
                }
            }
            if (match != null) {
                list.remove(match)
            }

            val size = list.size
            var indexInList = -1
            // Takes the first item in list order whose position is at least i, which is the
            // nearest one only while the list is kept sorted by position.
            for (index in 0 until size) {
                if (list[index].position >= i) {
                    indexInList = index
                    break
                }
            }

            if (indexInList != -1) {
                val item = list.removeAt(indexInList)
                targetIndex = item.position
            }
        }

        // With no item at or after i, the whole tail from i is reset and the array size is
        // returned.
        if (targetIndex == -1) {
            val array = this.primary as IntArray
            Arrays.fill(array, i, array.size, -1)
            return (this.primary as IntArray).size
        }

        val finalIndex = targetIndex + 1
        // The end is capped at the array size, so an item past the end clears only up to the last
        // slot.
        val minIndex = min(finalIndex, (this.primary as IntArray).size)
        Arrays.fill(this.primary as IntArray, i, minIndex, -1)
        return minIndex
    }

    /**
     * Only primary is cleared; the second SparseIntArray keeps its entries.
     */
    fun clearSpanIndexCache() {
        (this.primary as SparseIntArray).clear()
    }

    /**
     * An unknown id gives false instead of a cast failure on null.
     */
    fun isEnabled(cameraId: String): Boolean {
        val cameraHashMap = secondary as LinkedHashMap<*, *>
        if (!cameraHashMap.containsKey(cameraId)) {
            return false
        }
        return (cameraHashMap[cameraId] as q2_2).e
    }

    /**
     * Loads the parent and child edges into the shared BoundFlags and tests them against the fixed
     * mask 24579, which stays in flags after the call.
     */
    fun isViewInBounds(view: View): Boolean {
        val callback = this.primary as BoundsCallback
        val flag1 = callback.getParentStart()
        val flag2 = callback.getParentEnd()
        val borderLeft = callback.getChildStart(view)
        val borderTop = callback.getChildEnd(view)
        val info = this.secondary as BoundFlags
        info.parentStart = flag1
        info.parentEnd = flag2
        info.childStart = borderLeft
        info.childEnd = borderTop
        info.flags = 24579
        return info.boundsMatch()
    }

    /**
     * Opens gap slots at i by shifting later positions right and dropping the values pushed past
     * the end. For example, with size 10, i = 3 and gap = 2, slots 3 to 7 move to 5 to 9, slots 3
     * and 4 become -1, and every item at or after 3 moves up by 2.
     */
    fun insertGap(i: Int, gap: Int) {
        val intArray = this.primary as IntArray?
        if (intArray == null || i >= intArray.size) return

        val finalIndex = i + gap
        // Growing first makes the size larger than i + gap, so the copy length size - i - gap is
        // never negative; oldValues is read afterwards so the grown array is used.
        ensureCapacity(finalIndex)
        val oldValues = this.primary as IntArray
        System.arraycopy(oldValues, i, oldValues, finalIndex, oldValues.size - i - gap)
        Arrays.fill(this.primary as IntArray, i, finalIndex, -1)

        val list = this.secondary as MutableList<FullSpanItem>?
        if (list != null) {
            for (index in (list.size - 1) downTo 0) {
                val item = list[index]
                val targetIndex = item.position
                if (targetIndex >= i) {
                    item.position = targetIndex + gap
                }
            }
        }
    }

    /**
     * Deletes gap slots at i by shifting later positions left and filling the freed tail with -1.
     * With size 10, i = 3 and gap = 2, slots 5 to 9 move to 3 to 7 and slots 8 and 9 become -1.
     */
    fun removeGap(i: Int, gap: Int) {
        val intArray = this.primary as IntArray?
        if (intArray == null || i >= intArray.size) return

        val finalIndex = i + gap
        ensureCapacity(finalIndex)
        val oldValues = this.primary as IntArray
        System.arraycopy(oldValues, finalIndex, oldValues, i, oldValues.size - i - gap)
        val array = this.primary as IntArray
        Arrays.fill(array, array.size - gap, array.size, -1)

        val list = this.secondary as MutableList<FullSpanItem>?
        if (list != null) {
            // Walks from the end so removeAt does not shift items not yet visited; items inside
            // the deleted range are dropped, and later ones move down by gap.
            for (index in (list.size - 1) downTo 0) {
                val item = list[index]
                val targetIndex = item.position
                if (targetIndex >= i) {
                    if (targetIndex < finalIndex) {
                        list.removeAt(index)
                    } else {
                        item.position = targetIndex - gap
                    }
                }
            }
        }
    }

    /**
     * Hands back the pre info for flag 4 or the post info for flag 8, but only when that bit is
     * set, clearing it as it goes. For example, flags 12 and flag 4 leave 8 and return preInfo; a
     * later call with flag 8 leaves 0, returns postInfo and releases the record.
     */
    fun takeCallback(holder: ViewHolder, flag: Int): Position? {
        val callbackFlags = this.primary as KeyedMap
        val index = callbackFlags.indexOfKey(holder)
        if (index < 0) {
            return null
        }
        val info = callbackFlags.valueAt(index) as InfoRecord?
        if (info != null) {
            val flags = info.flags
            if ((flags and flag) != 0) {
                val newFlags = flags and flag.inv()
                info.flags = newFlags
                val result = if (flag == 4) {
                    info.preInfo
                } else if (flag == 8) {
                    info.postInfo
                } else {
                    throw IllegalArgumentException("Must provide flag PRE or POST")
                }

                // The result is captured before the record is wiped, so it survives returning the
                // record to the pool once neither bit of 12 remains.
                if ((newFlags and 12) == 0) {
                    callbackFlags.removeAt(index)
                    info.flags = 0
                    info.preInfo = null
                    info.postInfo = null
                    InfoRecord.pool.release(info)
                }
                return result
            }
        }
        return null
    }

    /**
     * Clears only bit 1; a holder without a record is ignored.
     */
    fun clearFlag(holder: ViewHolder) {
        val info = (this.primary as KeyedMap).getOrDefault(holder, null) as InfoRecord? ?: return
        info.flags = info.flags and 1.inv()
    }

    /**
     * The holder's slot, searched from the end, is marked DELETED and garbage is set rather than
     * removing the slot; only the first match found is marked.
     */
    fun removeEntry(holder: ViewHolder) {
        val list = this.secondary as SparseMap
        for (i in (list.size() - 1) downTo 0) {
            if (holder === list.valueAt(i)) {
                val values = list.values
                if (values[i] !== SparseMap.DELETED) {
                    values[i] = SparseMap.DELETED
                    list.garbage = true
                }
                break
            }
        }
        // The record is reset before going back to the pool, so a later obtain does not see this
        // holder's infos.
        val info = (this.primary as KeyedMap).remove(holder) as InfoRecord?
        if (info != null) {
            info.flags = 0
            info.preInfo = null
            info.postInfo = null
            InfoRecord.pool.release(info)
        }
    }

    /**
     * Only ids already in the map are updated. The new q2_2 takes the fresh resources but keeps
     * the old entry's e and f, and replacing the value of an existing key keeps its place in the
     * LinkedHashMap order.
     */
    fun updateEntry(cameraId: String, cameraResources: i2, concurrentCameraSpec: s2_2,
                    sharedCameraIds: androidx.camera.core.impl.i, cameraInfosForResources: List<Any?>) {
        val cameraHashMap = secondary as LinkedHashMap<Any?, Any?>
        if (!cameraHashMap.containsKey(cameraId)) {
            return
        }
        val state = q2_2(cameraResources, concurrentCameraSpec, sharedCameraIds, cameraInfosForResources)
        state.e = (cameraHashMap[cameraId] as q2_2).e
        state.f = (cameraHashMap[cameraId] as q2_2).f
        cameraHashMap[cameraId] = state
    }

    /**
     * The map is created on demand, so a kind-7 holder whose secondary is null can still take a
     * provider. A second call replaces the first, because the key is always RegistryKey's class.
     */
    fun putProvider(annotation: ProtoIntAnnotation) {
        if ((secondary as HashMap<Any?, Any?>?) == null) {
            secondary = HashMap<Any?, Any?>()
        }
        val hashMap = secondary as HashMap<Any?, Any?>
        hashMap[RegistryKey::class.java] = annotation
    }

    /**
     * A null event is ignored without logging.
     */
    fun logApiFailure(event: u4_2?) {
        if (event == null) {
            return
        }
        // The event is wrapped in a fresh m5_2 built from the client info in primary and handed to
        // the x0_2 in secondary. Any Throwable, a wrong field type included, is logged and
        // swallowed, so logging never fails the caller; the other log methods follow the same
        // pattern.
        try {
            val builder: l5_2 = m5_2.u()
            builder.e(this.primary as e5_2)
            builder.d()
            m5_2.o(builder.L as m5_2, event)
            (this.secondary as x0_2).k(builder.b() as m5_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.q1_2.h("BillingLogger", "Unable to log.", e)
        }
    }

    override fun getMaxHeight(): Int {
        return (this.secondary as ExtendedFloatingActionButton).r0
    }

    fun logApiSuccess(event: w4_2?) {
        if (event == null) {
            return
        }
        try {
            val builder: l5_2 = m5_2.u()
            builder.e(this.primary as e5_2)
            builder.d()
            m5_2.p(builder.L as m5_2, event)
            (this.secondary as x0_2).k(builder.b() as m5_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.q1_2.h("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * The parameter type is non-null, so no null check precedes the build.
     */
    fun logHeartbeat(event: a5_2) {
        try {
            val builder: l5_2 = m5_2.u()
            builder.e(this.primary as e5_2)
            builder.d()
            m5_2.q(builder.L as m5_2, event)
            val logEvent = builder.b() as m5_2
            (this.secondary as x0_2).k(logEvent)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.q1_2.h("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Width is MATCH_PARENT (-1); a stored z0 height of 0 becomes WRAP_CONTENT (-2), and any other
     * value, -1 included, is used as it is.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val height = (this.secondary as ExtendedFloatingActionButton).z0
        return ViewGroup.LayoutParams(-1, if (height == 0) -2 else height)
    }

    fun logUserAction(event: p5_2) {
        try {
            val transportHolder = this.secondary as x0_2
            val builder: l5_2 = m5_2.u()
            builder.e(this.primary as e5_2)
            builder.d()
            m5_2.s(builder.L as m5_2, event)
            transportHolder.k(builder.b() as m5_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.q1_2.h("BillingLogger", "Unable to log.", e)
        }
    }

    fun logFeatureEvent(event: q5_2?) {
        if (event == null) {
            return
        }
        try {
            val builder: l5_2 = m5_2.u()
            builder.e(this.primary as e5_2)
            builder.d()
            m5_2.t(builder.L as m5_2, event)
            (this.secondary as x0_2).k(builder.b() as m5_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.q1_2.h("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Kind 4 ignores result and completes with null, and checkState asserts that set returned
     * true. Kind 5 reports code 0 for its surface, kind 10 does nothing, and kind 12 moves the
     * PictureTaker to its next request. Every other kind maps result through secondary and
     * completes primary, and a mapper exception fails the completer instead.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            4 -> {
                Checks.checkState(null, (this.primary as Completer).set(null))
            }
            5 -> {
                val surfaceResult = SurfaceResult(0, this.secondary as Surface)
                (this.primary as Consumer).accept(surfaceResult)
            }
            10 -> {
            }
            12 -> {
                (this.secondary as PictureTaker).requestIssuer.issueNextRequest()
            }
            else -> {
                val completer = this.primary as Completer
                try {
                    completer.set((this.secondary as Mapper).apply(result))
                } catch (e: Throwable) {
                    completer.setException(e)
                }
            }
        }
    }

    override fun onFailure(throwable: Throwable) {
        when (kind) {
            // For kind 4, a cancellation cancels the future in secondary, while any other error
            // still completes primary with null rather than failing it.
            4 -> {
                if (throwable is RequestCancelledException) {
                    Checks.checkState(null, (this.secondary as CancellableFuture).cancel(false))
                } else {
                    Checks.checkState(null, (this.primary as Completer).set(null))
                }
            }
            5 -> {
                // Kind 5 asserts that cancellation is the only failure before reporting code 1 for
                // the surface.
                val cancelled = throwable is RequestCancelledException
                Checks.checkState(
                    "Camera surface session should only fail with request cancellation. Instead failed due to:\n"
                            + throwable, cancelled
                )
                val surfaceResult = SurfaceResult(1, this.secondary as Surface)
                (this.primary as Consumer).accept(surfaceResult)
            }
            10 -> {
                // Must run on the main thread. Only a failure for the node's current request
                // clears it, so a failure for a request that is no longer current leaves the node
                // alone.
                Threads.checkMainThread()
                val node = this.secondary as androidx.camera.core.impl.h_2
                val current = node.b as ProcessingRequest?
                if ((this.primary as ProcessingRequest?) === current) {
                    CameraLog.warn("CaptureNode", "request aborted, id=" + (node.b as ProcessingRequest).requestId)
                    val holder = node.f as CameraStateHolder?
                    if (holder != null) {
                        holder.secondary = null
                    }
                    node.b = null
                }
            }
            12 -> {
                val request = this.primary as CameraStateHolder
                // An aborted request is skipped entirely, and no next request is issued for it.
                if (!(request.secondary as CaptureRequest).aborted) {
                    // The error is tagged with the first entry of the request's list; an empty
                    // list throws.
                    val stageId = ((request.primary as List<*>)[0] as androidx.camera.core.impl.o0_2).a()
                    val isCaptureError = throwable is ImageCaptureException
                    val taker = this.secondary as PictureTaker
                    // An ImageCaptureException is passed on as it is; any other error is wrapped
                    // in one with the "Failed to submit capture request" message. Either way it
                    // goes to the capture node's error consumer on the main thread.
                    if (isCaptureError) {
                        val node = taker.captureNode
                        val exception = throwable as ImageCaptureException
                        val error = CaptureError(stageId, exception)
                        Threads.checkMainThread()
                        (node.f as CaptureCallbacks).errorConsumer.accept(error)
                    } else {
                        val node = taker.captureNode
                        val exception = ImageCaptureException("Failed to submit capture request", throwable)
                        val error = CaptureError(stageId, exception)
                        Threads.checkMainThread()
                        (node.f as CaptureCallbacks).errorConsumer.accept(error)
                    }
                    taker.requestIssuer.issueNextRequest()
                }
            }
            else -> {
                (this.primary as Completer).setException(throwable)
            }
        }
    }

    /**
     * Kind 11 forwards to the wrapped g1_2; otherwise this gives the FAB's width.
     */
    override fun b(): Int {
        when (this.kind) {
            11 -> return (this.primary as g1_2).b()
            else -> {
                val child: View = this.secondary as ExtendedFloatingActionButton
                val hasViewParent = child.parent is View
                val size = this.primary as SizeSpec
                val width: Int
                // Without a View parent, or when the parent wraps its width (-2), the SizeSpec in
                // primary decides. Otherwise the width is the parent's width minus its horizontal
                // padding and the child's side margins: a 400 parent with 16 padding per side and
                // 8 margin per side gives 352.
                if (!hasViewParent) {
                    width = size.b()
                } else {
                    val parent = child.parent as View
                    val parentLayoutParams = parent.layoutParams
                    if (parentLayoutParams != null && parentLayoutParams.width == -2) {
                        width = size.b()
                    } else {
                        val paddingLeft = parent.paddingLeft
                        val horizontalPadding = parent.paddingRight + paddingLeft
                        val lp = child.layoutParams
                        val margins = if (lp is ViewGroup.MarginLayoutParams) {
                            lp.leftMargin + lp.rightMargin
                        } else {
                            0
                        }
                        width = parent.width - margins - horizontalPadding
                    }
                }
                return width
            }
        }
    }

    /**
     * Kind 11 forwards; otherwise the FAB's z0 height is resolved.
     */
    override fun c(): Int {
        when (this.kind) {
            11 -> return (this.primary as g1_2).c()
            else -> {
                val child = this.secondary as ExtendedFloatingActionButton
                var height = child.z0
                val size = this.primary as SizeSpec
                // A z0 of -1 fills the parent in the same way as b, for example an 800 parent
                // without padding and margins of 24 each gives 752. A z0 of 0 or -2 uses the
                // SizeSpec, and a positive value is returned unchanged.
                if (height == -1) {
                    if (child.parent !is View) {
                        height = size.c()
                    } else {
                        val parentView = child.parent as View
                        val parentLayoutParams = parentView.layoutParams
                        if (parentLayoutParams != null && parentLayoutParams.height == -2) {
                            height = size.c()
                        } else {
                            val paddingTop = parentView.paddingTop
                            val verticalPadding = parentView.paddingBottom + paddingTop
                            val lp = child.layoutParams
                            val margins = if (lp is ViewGroup.MarginLayoutParams) {
                                lp.topMargin + lp.bottomMargin
                            } else {
                                0
                            }
                            height = parentView.height - margins - verticalPadding
                        }
                    }
                } else if (height == 0 || height == -2) {
                    height = size.c()
                }
                return height
            }
        }
    }

    override fun close() {
        (this.primary as g1_2).close()
    }

    /**
     * Both abort and error send ACTION_SCAN_FINISHED through BroadcastQueue, and the listener is
     * cleared before the activity finishes.
     */
    override fun finishWithNoResult() {
        ScanDeviceWrapperActivity.LOG.info("Scan was aborted")
        val intent = Intent(BarcodeIntentFilter.ACTION_SCAN_FINISHED)
        val activity: Activity = this.secondary as ScanDeviceWrapperActivity
        BroadcastQueue.getInstance(activity).sendBroadcast(intent)
        (this.primary as ScannerBase).listener = null
        activity.finish()
    }

    /**
     * Under the map's lock, any earlier wrapper for the same observer has H set to false before
     * being replaced. The swap is then posted to the main thread with both the old and the new
     * wrapper, so registering an observer twice keeps one live wrapper.
     */
    override fun e(executor: Executor, observer: androidx.camera.core.impl.q1_2) {
        synchronized(this.secondary as HashMap<*, *>) {
            val observers = this.secondary as HashMap<Any?, Any?>
            val previous = observers[observer] as k1_2?
            if (previous != null) {
                previous.H.set(false)
            }
            val wrapper = k1_2(executor, observer)
            observers[observer] = wrapper
            CameraExecutors.mainThread().execute(j1_2(this, previous, wrapper, 0))
        }
    }

    override fun f(): Surface? {
        return (this.primary as g1_2).f()
    }

    /**
     * H0 is raised to Int.MAX_VALUE. Removing the pending sync runnable before posting it again
     * leaves at most one queued, however often this is called.
     */
    override fun scheduleUpdate(preference: Preference) {
        val preferenceGroup = this.primary as PreferenceGroup
        preferenceGroup.H0 = Int.MAX_VALUE
        val adapter = this.secondary as PreferenceGroupAdapter
        val handler = adapter.handler
        val runnable = adapter.syncRunnable
        handler.removeCallbacks(runnable)
        handler.post(runnable)
    }

    override fun finishWithError(error: ScanException) {
        ScanDeviceWrapperActivity.LOG.error("Scan failed", error)
        val intent = Intent(BarcodeIntentFilter.ACTION_SCAN_FINISHED)
        val activity: Activity = this.secondary as ScanDeviceWrapperActivity
        BroadcastQueue.getInstance(activity).sendBroadcast(intent)
        (this.primary as ScannerBase).listener = null
        activity.finish()
    }

    /**
     * Each image from the wrapped reader passes through toSessionConfig, which clears the stored
     * request; only the first non-null image after a request is tagged with it.
     */
    override fun i(): ImageFrame? {
        return toSessionConfig((this.primary as g1_2).i())
    }

    override fun j(): Int {
        return (this.primary as g1_2).j()
    }

    override fun k(): Int {
        return (this.primary as g1_2).k()
    }

    /**
     * An unknown observer is ignored. A removed wrapper has H set to false at once, and the rest
     * of the removal is posted to the main thread.
     */
    override fun l(observer: androidx.camera.core.impl.q1_2) {
        synchronized(this.secondary as HashMap<*, *>) {
            val wrapper = (this.secondary as HashMap<Any?, Any?>).remove(observer) as k1_2?
            if (wrapper != null) {
                wrapper.H.set(false)
                CameraExecutors.mainThread().execute(u0_2(1, this, wrapper))
            }
        }
    }

    override fun finishWithResults(results: ArrayList<ScanResult>) {
        // Only the first result is used, and an empty list throws IndexOutOfBoundsException.
        val result = results[0]
        val scanner = this.primary

        val scanData: ScanDataBase
        // The scanner type picks the data class; any value other than ObneLioPlugin or
        // OcrScannerModule, null included, gives BarcodeScanData.
        if (scanner is ObneLioPlugin) {
            val code = result.getText()
            scanData = NfcScanData(code)
            val userData = result.userData
            // Optional extra data is copied into the scan data's extras under USER_DATA_STRING.
            if (userData != null) {
                val value = userData.value
                scanData.extras.putString("USER_DATA_STRING", value)
            }
        } else if (scanner is OcrScannerModule) {
            val code = result.getText()
            scanData = OcrScanData(code)
        } else {
            val code = result.getText()
            scanData = BarcodeScanData(code)
        }

        scanData.describe()
        val wrapperActivity = this.secondary as ScanDeviceWrapperActivity
        wrapperActivity.onScanData(scanData)
        (scanner as ScannerBase).listener = null
        wrapperActivity.finish()
    }

    override fun n(): ImageFrame? {
        return toSessionConfig((this.primary as g1_2).n())
    }

    override fun o() {
        (this.primary as g1_2).o()
    }

    /**
     * The wrapped g1_2 receives a ForwardingListener that holds this holder, not the caller's
     * listener directly.
     */
    override fun p(listener: androidx.camera.core.impl.f1_2, executor: Executor) {
        val wrapper = ForwardingListener(4, this, listener)
        (this.primary as g1_2).p(wrapper, executor)
    }

    /**
     * Creates a pooled record on first use and sets bit 8 with postInfo, which
     * takeCallback(holder, 8) later hands back.
     */
    fun setCallback(holder: ViewHolder, dataCallback: Position) {
        val callbackFlags = this.primary as KeyedMap
        var info = callbackFlags.getOrDefault(holder, null) as InfoRecord?
        if (info == null) {
            info = InfoRecord.obtain()
            callbackFlags.put(holder, info)
        }
        info.postInfo = dataCallback
        info.flags = info.flags or 8
    }

    fun buildDescriptor(): FieldDescriptor {
        val properties: Map<Any?, Any?>
        // A null map gives an empty property map. Otherwise the map is copied before wrapping, so
        // later putProvider calls do not change a descriptor already built.
        if ((this.secondary as HashMap<Any?, Any?>?) == null) {
            properties = Collections.emptyMap()
        } else {
            val current = this.secondary as HashMap<Any?, Any?>
            properties = Collections.unmodifiableMap(HashMap(current))
        }
        val name = this.primary as String
        return FieldDescriptor(name, properties)
    }

    /**
     * A null or empty list throws. Each element is then passed to an n0_2, and an h_2 is filled
     * field by field.
     */
    fun buildBillingParams(): com.android.billingclient.api.h_2 {
        val productDetails = this.primary as ArrayList<*>?
        val hasProducts = productDetails != null && !productDetails.isEmpty()
        if (!hasProducts) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        (this.primary as ArrayList<*>).forEach(n0_2())

        val params = com.android.billingclient.api.h_2()
        // hasProducts is true at this point, so a is just the negation of the emptiness test on
        // the first product's a.d().
        params.a = !(!hasProducts
                || ((this.primary as ArrayList<*>)[0] as com.android.billingclient.api.f_2).a.d().isEmpty())
        params.b = null
        params.c = null
        // secondary is read as g_2 here and must be non-null, or the cast throws.
        params.d = (this.secondary as com.android.billingclient.api.g_2).a()
        params.f = ArrayList<Any?>()
        params.g = false

        val details = this.primary as ArrayList<*>?
        val products: c0_2 = if (details != null) c0_2.v(details) else t0_2.T
        params.e = products
        return params
    }

    /**
     * Every cached position becomes -1 but the array keeps its size, and the full-span list in
     * secondary is dropped.
     */
    fun reset() {
        val intArray = this.primary as IntArray?
        if (intArray != null) {
            Arrays.fill(intArray, -1)
        }
        this.secondary = null
    }

    // Collects the upstream flow and hands any caught exception to the transformer.
    override suspend fun collect(collector: FlowCollector) {
        val exception = FlowCatch.catchImpl(this.primary as Flow, collector)
        if (exception != null) {
            (this.secondary as Transformer).invoke(collector, exception)
        }
    }

    /**
     * A null image returns null and leaves secondary untouched.
     */
    fun toSessionConfig(image: ImageFrame?): SettableImage? {
        if (image == null) {
            return null
        }
        val tagBundle: o2_2
        // With a pending ProcessingRequest, the tag bundle holds one entry, the request's tag key
        // mapped to its first stage id; otherwise it uses the default o2_2.b.
        if ((this.secondary as ProcessingRequest?) == null) {
            tagBundle = o2_2.b
        } else {
            val request = this.secondary as ProcessingRequest
            val pair = Pair(request.tagBundleKey, request.stageIds[0])
            val tags = ArrayMap<String, Any?>()
            tags[pair.first as String] = pair.second
            tagBundle = o2_2(tags)
        }
        // The request is cleared after one use, so later images get the default bundle.
        this.secondary = null
        return SettableImage(
            image,
            Size(image.getWidth(), image.getHeight()),
            ImageInfoHolder(ImageMeta(null, tagBundle, image.getImageInfo().getTimestamp()))
        )
    }

    // Writes the error correction codewords behind the data codewords.
    fun encodeReedSolomon(codewords: IntArray, errorLength: Int) {
        // Both parts must be non-empty: zero parity words or a parity count covering the whole
        // array throws.
        if (errorLength == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        val dataKeyByteLength = codewords.size - errorLength
        if (dataKeyByteLength <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }

        val xor = this.secondary as ArrayList<GenericGFPoly>
        val size = xor.size
        val field = this.primary as GenericGF
        // Generators are cached by degree, with xor[d] the product of (x + expTable[k +
        // generatorBase]) for k from 0 to d - 1. The loop runs up to errorLength inclusive, so
        // afterwards xor[errorLength] exists; for example, a cache of size 1 and errorLength 3
        // gains degrees 1, 2 and 3.
        if (errorLength >= size) {
            var lastGenerator = ListUtils.getFromEnd(1, xor) as GenericGFPoly
            for (degree in xor.size..errorLength) {
                val coefficients = IntArray(2)
                coefficients[0] = 1
                val exponent = degree - 1 + field.generatorBase
                coefficients[1] = field.expTable[exponent]
                lastGenerator = lastGenerator.multiply(GenericGFPoly(field, coefficients))
                xor.add(lastGenerator)
            }
        }

        val generator = xor[errorLength]
        // Only the data part is copied; the tail of codewords is overwritten with parity at the
        // end.
        var infoKeyBytes = IntArray(dataKeyByteLength)
        System.arraycopy(codewords, 0, infoKeyBytes, 0, dataKeyByteLength)

        if (dataKeyByteLength == 0) throw IllegalArgumentException()

        // Leading zero coefficients are dropped before building the polynomial: [0, 0, 5, 7]
        // becomes [5, 7], and all zeros become [0].
        if (dataKeyByteLength > 1 && infoKeyBytes[0] == 0) {
            var i = 1
            while (i < dataKeyByteLength && infoKeyBytes[i] == 0) {
                i++
            }
            if (i == dataKeyByteLength) {
                infoKeyBytes = intArrayOf(0)
            } else {
                val trimmedLength = dataKeyByteLength - i
                val trimmed = IntArray(trimmedLength)
                System.arraycopy(infoKeyBytes, i, trimmed, 0, trimmedLength)
                infoKeyBytes = trimmed
            }
        }

        if (errorLength < 0) throw IllegalArgumentException()

        val length = infoKeyBytes.size
        // The data coefficients are followed by errorLength zeros, which multiplies the data
        // polynomial by x to the power errorLength; multiplying by 1 keeps each value.
        val info = IntArray(length + errorLength)
        for (i in 0 until length) {
            info[i] = field.multiply(infoKeyBytes[i], 1)
        }

        var infoPoly = GenericGFPoly(field, info)
        if (field != generator.field) throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        if (generator.isZero()) throw IllegalArgumentException("Divide by 0")

        // The inverse of the generator's leading coefficient is computed once and reused in every
        // division step.
        val inverseLeading = field.inverse(generator.getCoefficient(generator.getDegree()))
        var quotient = field.zero

        // Long division: each step cancels infoPoly's leading term by subtracting the generator,
        // shifted by the degree difference and scaled. It stops once the degree falls below the
        // generator's, leaving the remainder that forms the parity words.
        while (infoPoly.getDegree() >= generator.getDegree() && !infoPoly.isZero()) {
            val degreeDiff = infoPoly.getDegree() - generator.getDegree()
            val coeff = field.multiply(infoPoly.getCoefficient(infoPoly.getDegree()), inverseLeading)
            val term = generator.multiplyByMonomial(degreeDiff, coeff)
            quotient = quotient.addOrSubtract(field.buildMonomial(degreeDiff, coeff))
            infoPoly = infoPoly.addOrSubtract(term)
        }

        // Only the remainder is used. It can have fewer than errorLength coefficients, so zeros
        // are written first to right-align it: with errorLength 4 and a remainder of [3, 9], the
        // tail becomes 0, 0, 3, 9.
        val remainderCoefficients = arrayOf(quotient, infoPoly)[1].coefficients
        val padding = errorLength - remainderCoefficients.size
        for (i in 0 until padding) {
            codewords[dataKeyByteLength + i] = 0
        }
        System.arraycopy(remainderCoefficients, 0, codewords, dataKeyByteLength + padding, remainderCoefficients.size)
    }

    /**
     * Ensures that index i exists and that every new slot reads -1.
     */
    fun ensureCapacity(i: Int) {
        val intArray = this.primary as IntArray?
        if (intArray == null) {
            // A missing array starts at max(i, 10) + 1 slots, so i = 3 gives 11 and i = 30 gives
            // 31.
            val size = max(i, 10) + 1
            this.primary = IntArray(size)
            Arrays.fill(this.primary as IntArray, -1)
        } else if (i >= intArray.size) {
            // Doubles until the size exceeds i, so size 11 and i = 30 give 22 and then 44; old
            // values are copied and only the new tail is set to -1.
            var newSize = intArray.size
            while (newSize <= i) {
                newSize *= 2
            }
            val newValues = IntArray(newSize)
            this.primary = newValues
            System.arraycopy(intArray, 0, newValues, 0, intArray.size)
            Arrays.fill(this.primary as IntArray, intArray.size, (this.primary as IntArray).size, -1)
        }
    }

    /**
     * Walks from fromIndex towards toIndex, which is excluded, in either direction. A view
     * matching preferredFlags returns at once; otherwise the last view along the walk that matches
     * acceptableFlags is returned, or null. A flag set of 0 skips its test.
     */
    fun findViewInBounds(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        val layoutMgr = this.primary as BoundsCallback
        val parentStart = layoutMgr.getParentStart()
        val parentEnd = layoutMgr.getParentEnd()
        val step = if (toIndex > fromIndex) 1 else -1
        var index = fromIndex
        var foundView: View? = null

        while (index != toIndex) {
            val view = layoutMgr.getChildAt(index)
            val childStart = layoutMgr.getChildStart(view)
            val childEnd = layoutMgr.getChildEnd(view)

            val infoObj = this.secondary as BoundFlags
            infoObj.parentStart = parentStart
            infoObj.parentEnd = parentEnd
            infoObj.childStart = childStart
            infoObj.childEnd = childEnd

            if (preferredFlags != 0) {
                infoObj.flags = preferredFlags
                if (infoObj.boundsMatch()) return view
            }
            if (acceptableFlags != 0) {
                infoObj.flags = acceptableFlags
                if (infoObj.boundsMatch()) {
                    foundView = view
                }
            }
            index += step
        }
        return foundView
    }

    /**
     * Adds the a value of every entry whose e flag is set, in insertion order, and logs their ids
     * against the camera id held in primary.
     */
    fun buildAttachState(): h2_2 {
        val attachState = h2_2()
        val ids = ArrayList<String>()
        for (entry in (secondary as LinkedHashMap<*, *>).entries) {
            val state = entry.value as q2_2
            if (state.e) {
                attachState.a(state.a)
                ids.add(entry.key as String)
            }
        }
        CameraLog.debug("UseCaseAttachState", "All use case: $ids for camera: ${primary as String}")
        return attachState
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
