/*
 * Wraps one mutable integer kind and one untyped payload, and lets a single class serve many
 * unrelated interfaces: barcode results, layout bounds, futures, profile-install callbacks, stream
 * collection, a Reed-Solomon decoder and more. Each secondary constructor fixes a kind and builds
 * the matching payload, and each method casts payload to the one type its role needs. Callers must
 * therefore only call methods that fit the payload the holder was built with, or the cast fails.
 * The kind-dependent methods (U, r, attachCompleter, onActivityResult) pick their branch from
 * kind, so kind and payload must be changed together. A volatile companion field can publish one
 * shared instance across threads.
 */
package app.holder

import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.impl.c_2
import androidx.camera.core.impl.d_2
import androidx.camera.core.impl.e_2
import androidx.camera.core.impl.q0_2
import androidx.camera.core.impl.r0_2
import androidx.camera.core.impl.t1_2
import androidx.camera.core.impl.v1_2
import androidx.camera.core.impl.x_2
import androidx.camera.core.impl.y1_2
import androidx.camera.core.impl.z0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.profileinstaller.ProfileInstallReceiver
import barcode.BarcodeSource
import collectors.CheckedCollector
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.q1_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.zxing.common.reedsolomon.ReedSolomonException
import app.barcode.BarcodeResult
import common.Checks
import common.TaskJoiner
import completion.CompleterResolver
import completion.ResultCompleter
import contract.RoleContract
import delivery.EventPriority
import extras.EmptyExtras
import fonts.FontCallback
import fonts.FontTarget
import galois.GaloisField
import galois.GaloisPoly
import handlers.HandlerRequest
import handlers.ResultHandler
import inject.InstanceProvider
import json.JsonEncoderConfig
import json.JsonEncoderContext
import layout.BoundsCallback
import layout.ListLayoutManager
import layout.ListLayoutParams
import layout.PreferenceHelper
import listeners.CompletionCallback
import options.OptionVisitor
import owners.ContinuationOwner
import profiling.InstallDiagnostics
import results.ActivityOutcome
import results.ActivityResultHandler
import routing.IntentRouter
import scheduling.ConfigValue
import scheduling.SchedulerFlag
import scheduling.SchedulerSettings
import shared.ButtonSize
import shared.ChainedFuture
import shared.CombinedFuture
import streams.Stream
import streams.StreamCollector
import tasks.TaskContinuation
import tasks.TaskHandle
import timing.TimeSource
import timing.TimingDefaults
import app.ui3.ViewHelper
import java.io.IOException
import java.io.Serializable
import java.io.StringWriter
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import kotlin.coroutines.coroutineContext

/**
 * Every interface method reads payload through an unchecked cast, so a call on a holder whose
 * payload has a different type fails with a ClassCastException rather than returning a default.
 */
class MultiRoleHolder(@JvmField var kind: Int, @JvmField var payload: Any?) :
    y1_2,
    x_2,
    ButtonSize,
    InstanceProvider,
    Stream,
    ActivityResultHandler,
    InstallDiagnostics,
    TaskContinuation,
    BarcodeSource,
    CompleterResolver,
    BoundsCallback,
    RoleContract,
    FontCallback,
    CompletionCallback {

    /**
     * The flag is never read and payload starts as null, so every payload-casting method fails
     * until payload is assigned.
     */
    constructor(kind: Int, isDummy: Boolean) : this(kind, null)

    /**
     * Only the owner is kept, under kind 16; both integer arguments are discarded.
     */
    constructor(owner: ContinuationOwner, first: Int, second: Int) : this(16, owner)

    /**
     * Chooses a default payload from kind: 3 gets a fresh d_2, 7 gets TimingDefaults.DEFAULT, and
     * every other kind gets an empty HashSet, which is the shape snapshotSet expects.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            3 -> d_2(Any())
            7 -> TimingDefaults.DEFAULT
            else -> HashSet<Any?>()
        }
    )

    /**
     * The list is copied into a new ArrayList, so later changes to the caller's list do not reach
     * hasInstanceOf, findByClass or joinSimpleNames.
     */
    constructor(list: List<*>) : this(4, ArrayList(list))

    /**
     * Fills in EmptyExtras.INSTANCE as the default creation extras and defers to the
     * three-argument constructor.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) : this(
        store,
        factory,
        EmptyExtras.INSTANCE
    )

    /**
     * Kind 5 holds a ViewHelper, which createDefaultKey later uses to look up view models.
     */
    constructor(
        store: ViewModelStore,
        factory: ViewModelProvider.Factory,
        defaultCreationExtras: z0_2
    ) : this(
        kind = 5,
        payload = ViewHelper(
            store,
            factory,
            defaultCreationExtras
        )
    )

    /**
     * Kind 29 keeps the group's overlay rather than the group itself.
     */
    constructor(group: ViewGroup) : this(29, group.overlay)

    /**
     * Matches subtypes: asking for Any::class.java returns true for any non-empty list. A null
     * element fails at the !! check, even when an earlier element would have matched after it.
     */
    fun hasInstanceOf(type: Class<*>): Boolean {
        val roles = payload as ArrayList<*>
        for (role in roles) {
            if (type.isAssignableFrom(role!!::class.java)) {
                return true
            }
        }
        return false
    }

    /**
     * Unlike hasInstanceOf this needs an exact class match, so a subclass instance is not found.
     * The first match in list order wins.
     */
    fun findByClass(type: Class<*>): v1_2? {
        val roles = payload as ArrayList<*>
        for (role in roles) {
            if (role!!::class.java == type) {
                return role as v1_2
            }
        }
        return null
    }

    /**
     * Corrects received in place using twoS check symbols, so at most twoS/2 symbol errors can be
     * fixed. It computes syndromes, runs the extended Euclidean algorithm, finds error positions
     * by trying every field element, and computes magnitudes with Forney's formula. It throws
     * ReedSolomonException when the errors cannot be located consistently.
     */
    @Throws(ReedSolomonException::class)
    fun decodeReedSolomon(
        received: IntArray,
        twoS: Int
    ) {
        if (received.isEmpty()) {
            throw IllegalArgumentException()
        }
        var coefficients = received
        val receivedLength: Int = received.size
        // Only the working copy is trimmed, e.g. [0,0,5,3] becomes [5,3] and [0,0,0] becomes [0].
        // received keeps its full length, so positions found later still count from its end.
        if (receivedLength > 1 && received[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            var firstNonZero = 1
            while (firstNonZero < receivedLength && received[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == receivedLength) {
                coefficients = IntArray(1)
            } else {
                coefficients = IntArray(receivedLength - firstNonZero)
                System.arraycopy(received, firstNonZero, coefficients, 0, coefficients.size)
            }
        }

        // Syndromes: the received polynomial evaluated at the generator powers
        val syndromeCoefficients = IntArray(twoS)
        val galoisField = payload as GaloisField
        var noError = true
        // Syndrome i is the polynomial evaluated at expTable[generatorBase + i]. Evaluating at 1
        // reduces to XOR of all coefficients because field addition is XOR.
        for (i in 0 until twoS) {
            val evalPoint = galoisField.expTable[galoisField.generatorBase + i]
            val evaluation: Int
            if (evalPoint == 0) {
                evaluation = coefficients[coefficients.size - 1]
            } else if (evalPoint == 1) {
                var sum = 0
                for (coefficient in coefficients) {
                    sum = sum xor coefficient
                }
                evaluation = sum
            } else {
                // Horner's rule: for [a,b,c] this computes (a·x ⊕ b)·x ⊕ c.
                var result = coefficients[0]
                for (j in 1 until coefficients.size) {
                    result = galoisField.multiply(evalPoint, result) xor coefficients[j]
                }
                evaluation = result
            }
            // Stored in reverse, so the last syndrome becomes the leading coefficient of the
            // syndrome polynomial.
            syndromeCoefficients[twoS - 1 - i] = evaluation
            if (evaluation != 0) {
                noError = false
            }
        }
        // All-zero syndromes mean no detectable error, and received is left untouched.
        if (noError) {
            return
        }

        // Extended Euclidean algorithm yields the error locator and error evaluator
        var divisor = GaloisPoly(galoisField, syndromeCoefficients)
        // Starts Euclid with x^twoS against the syndrome polynomial, swapping if needed so the
        // higher degree is divided first.
        var remainder = galoisField.buildMonomial(twoS, 1)
        if (remainder.degree() >= divisor.degree()) {
            val temp = remainder
            remainder = divisor
            divisor = temp
        }
        val zero = galoisField.zero
        var t = galoisField.one
        var tLast = zero
        while (true) {
            val previous = remainder
            remainder = divisor
            divisor = previous
            // Stops once the remainder's degree falls below half the check count; with twoS = 4
            // that is degree 1 or less.
            if (divisor.degree() < twoS / 2) {
                break
            }
            if (divisor.isZero()) {
                throw ReedSolomonException("r_{i-1} was zero")
            }
            val dltInverse = galoisField.inverse(divisor.getCoefficient(divisor.degree()))
            var quotient = zero
            // Polynomial long division: each step cancels the remainder's leading term with a
            // scaled, shifted copy of the divisor.
            while (remainder.degree() >= divisor.degree() && !remainder.isZero()) {
                val degreeDiff = remainder.degree() - divisor.degree()
                val scale = galoisField.multiply(remainder.getCoefficient(remainder.degree()), dltInverse)
                quotient = quotient.addOrSubtract(galoisField.buildMonomial(degreeDiff, scale))
                remainder = remainder.addOrSubtract(divisor.multiplyByMonomial(degreeDiff, scale))
            }
            // The locator recurrence t_i = q·t_{i-1} + t_{i-2}; subtraction equals addition in
            // characteristic 2.
            val nextT = quotient.multiply(t).addOrSubtract(tLast)
            if (remainder.degree() >= divisor.degree()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial?")
            }
            tLast = t
            t = nextT
        }
        // Dividing both polynomials by sigmaTilde(0) normalises the error locator so its constant
        // term is 1.
        val sigmaTildeAtZero = t.getCoefficient(0)
        if (sigmaTildeAtZero == 0) {
            throw ReedSolomonException("sigmaTilde(0) was zero")
        }
        val inverse = galoisField.inverse(sigmaTildeAtZero)
        val sigma = t.multiplyScalar(inverse)
        val omega = divisor.multiplyScalar(inverse)

        // Roots of the error locator give the error positions
        val numErrors = sigma.degree()
        val errorLocations: IntArray
        // With one error the locator is 1 + X·x, so its x coefficient is the location itself and
        // no search is needed.
        if (numErrors == 1) {
            errorLocations = intArrayOf(sigma.getCoefficient(1))
        } else {
            errorLocations = IntArray(numErrors)
            var found = 0
            var candidate = 1
            // Tries every non-zero field element as a root; the inverse of each root is an error
            // location.
            while (candidate < galoisField.size && found < numErrors) {
                if (sigma.evaluateAt(candidate) == 0) {
                    errorLocations[found] = galoisField.inverse(candidate)
                    found++
                }
                candidate++
            }
            // Fewer roots than the locator's degree means the error pattern cannot be resolved.
            if (found != numErrors) {
                throw ReedSolomonException("Error locator degree does not match number of roots")
            }
        }

        // Error magnitudes from the error evaluator
        val locationCount = errorLocations.size
        val errorMagnitudes = IntArray(locationCount)
        // Forney's formula: magnitude = omega(Xi⁻¹) divided by the product of (1 + Xj·Xi⁻¹) over
        // every other location j.
        for (i in 0 until locationCount) {
            val xiInverse = galoisField.inverse(errorLocations[i])
            var denominator = 1
            for (j in 0 until locationCount) {
                if (i != j) {
                    val term = galoisField.multiply(errorLocations[j], xiInverse)
                    // Toggling the low bit is the same as XOR with 1, which adds 1 in the field.
                    val termPlusOne = if ((term and 1) == 0) term or 1 else term and 1.inv()
                    denominator = galoisField.multiply(denominator, termPlusOne)
                }
            }
            val magnitude = galoisField.multiply(omega.evaluateAt(xiInverse), galoisField.inverse(denominator))
            errorMagnitudes[i] = magnitude
            // With a non-zero generator base the magnitude takes an extra factor of Xi⁻¹.
            if (galoisField.generatorBase != 0) {
                errorMagnitudes[i] = galoisField.multiply(magnitude, xiInverse)
            }
        }

        for (i in errorLocations.indices) {
            val location = errorLocations[i]
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // The field log of a location gives its power of x, counted from the array's end; e.g.
            // length 10 and log 2 give index 7.
            val position = received.size - 1 - galoisField.logTable[location]
            if (position < 0) {
                throw ReedSolomonException("Bad error location")
            }
            received[position] = received[position] xor errorMagnitudes[i]
        }
    }

    /**
     * Encodes value as JSON with the encoders held in the payload config. An IOException is
     * swallowed, and whatever was written before it is returned.
     */
    fun writeToString(value: Any?): String {
        val output = StringWriter()
        try {
            val config = payload as JsonEncoderConfig
            val context = JsonEncoderContext(
                output,
                config.objectEncoders,
                config.valueEncoders,
                config.defaultEncoder,
                config.ignoreNulls
            )
            context.write(value)
            context.finish()
            context.writer.flush()
        } catch (ignored: IOException) {
        }
        return output.toString()
    }

    /**
     * The key is the fixed DefaultKey prefix plus the qualified class name. Local and anonymous
     * classes have no qualified name, so requireNotNull throws IllegalArgumentException with the
     * given message.
     */
    fun createDefaultKey(modelClass: Class<*>): ViewModel {
        val kClass = modelClass.kotlin
        val canonicalName = requireNotNull(kClass.qualifiedName) {
            "Local and anonymous classes can not be ViewModels"
        }
        return (payload as ViewHelper).getViewModel(
            kClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
        )
    }

    /**
     * The lock covers only the wrapping. The returned view is live, not a copy, so it shows later
     * changes to the set, and reads through it are made outside this lock.
     */
    fun snapshotSet(): Set<Any?> {
        val roleSet = payload as HashSet<Any?>
        synchronized(roleSet) {
            // Read-only view of the backing set
            return Collections.unmodifiableSet(roleSet)
        }
    }

    /**
     * Reads option x_2.c from U() with a null default and passes the value to
     * PreferenceHelper.accept.
     */
    fun commitPending() {
        PreferenceHelper.accept((U() as t1_2).g0(x_2.c, null))
    }

    /**
     * These overrides forward to e_2 with this holder as the first argument. Only U and r change
     * behaviour with kind.
     */
    override fun A(option: c_2, priority: q0_2) = e_2.q(this, option, priority)

    override fun H(option: c_2) = e_2.h(this, option)

    /**
     * Kind 2 treats payload as the backing r0_2; every other kind falls back to t1_2.M.
     */
    override fun U(): r0_2 = when (kind) {
        2 -> payload as r0_2
        else -> t1_2.M
    }

    override fun f0(option: c_2) = e_2.f(this, option)

    override fun g(option: c_2) = e_2.o(this, option)

    override fun g0(option: c_2, defaultValue: Any?) = e_2.p(this, option, defaultValue)

    override fun l() = e_2.m(this)

    override fun m(option: c_2) = e_2.a(this, option)

    /**
     * For kind 2 the visitor goes straight to the payload returned by U; otherwise e_2 handles it
     * with this holder.
     */
    override fun r(visitor: OptionVisitor) {
        when (kind) {
            2 -> U().r(visitor)
            else -> e_2.c(this, visitor)
        }
    }

    override fun paddingEnd(): Int = (payload as ExtendedFloatingActionButton).s0

    override fun paddingStart(): Int = (payload as ExtendedFloatingActionButton).r0

    override fun width(): Int {
        val button = payload as ExtendedFloatingActionButton
        // The /2*2 rounds the difference toward zero to an even number, e.g. 7 becomes 6, before
        // the r0 and s0 values are added back.
        return button.measuredWidth - (button.j() - button.c0) / 2 * 2 + button.r0 + button.s0
    }

    override fun height(): Int = (payload as ExtendedFloatingActionButton).measuredHeight

    override fun layoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * The usable end edge, e.g. width 1080 with right padding 32 gives 1048.
     */
    override fun parentEnd(): Int {
        val manager = payload as ListLayoutManager
        return manager.currentWidth - manager.paddingRight
    }

    override fun parentStart(): Int = (payload as ListLayoutManager).paddingLeft

    /**
     * Extends the view's edge outward by its decoration inset and margin, so spacing counts as
     * part of the child.
     */
    override fun childEnd(view: View): Int {
        val layoutParams = view.layoutParams as ListLayoutParams
        return view.right + (view.layoutParams as ListLayoutParams).decorInsets.right + layoutParams.rightMargin
    }

    /**
     * Mirrors childEnd on the left, e.g. left 100, inset 8 and margin 16 give 76.
     */
    override fun childStart(view: View): Int {
        val layoutParams = view.layoutParams as ListLayoutParams
        return view.left - (view.layoutParams as ListLayoutParams).decorInsets.left - layoutParams.leftMargin
    }

    override fun childAt(index: Int): View? = (payload as ListLayoutManager).getChildAt(index)

    override fun getDisplayValue(): String? = (payload as BarcodeResult).displayValue

    /**
     * Takes the min and max of the corner coordinates, e.g. (10,20), (50,15) and (48,60) give
     * Rect(10,15,50,60). An empty array leaves the sentinels, giving Rect(MAX_VALUE, MAX_VALUE,
     * MIN_VALUE, MIN_VALUE); a null array gives null.
     */
    override fun getBoundingBox(): Rect? {
        val points = (payload as BarcodeResult).cornerPoints
        if (points != null) {
            var right = Int.MIN_VALUE
            var bottom = Int.MIN_VALUE
            var left = Int.MAX_VALUE
            var top = Int.MAX_VALUE
            for (point in points) {
                left = Math.min(left, point.x)
                right = Math.max(right, point.x)
                top = Math.min(top, point.y)
                bottom = Math.max(bottom, point.y)
            }
            return Rect(left, top, right, bottom)
        }
        return null
    }

    override fun getFormat(): Int = (payload as BarcodeResult).format

    override fun getValueType(): Int = (payload as BarcodeResult).valueType

    override fun getCornerPoints(): Array<Point>? = (payload as BarcodeResult).cornerPoints

    override fun getRawValue(): String? = (payload as BarcodeResult).rawValue

    /**
     * The previous step's result must be a List; its elements are joined into one handle by
     * TaskJoiner.
     */
    override fun then(result: Any?): TaskHandle {
        val list = result as List<*>
        return TaskJoiner.join(list)
    }

    /**
     * The result value is ignored, and only the stored Runnable is run. Failures are dropped by
     * onFailure.
     */
    override fun onSuccess(result: Any?) {
        (payload as Runnable).run()
    }

    override fun onFailure(error: Throwable) {}

    /**
     * The target is refreshed only when it reports that the typeface was actually applied.
     */
    override fun onTypefaceLoaded(typeface: Typeface) {
        val target = payload as FontTarget
        if (target.applyTypeface(typeface)) {
            target.refresh(false)
        }
    }

    override fun get(): Any {
        // The clock comes from the wrapped provider, which is called first. A null clock is
        // rejected only after the three priority entries are built.
        val clock = (payload as InstanceProvider).get() as TimeSource?
        val configs = HashMap<EventPriority, ConfigValue>()
        configs[EventPriority.DEFAULT] = ConfigValue(30000L, 86400000L, Collections.emptySet())
        configs[EventPriority.HIGHEST] = ConfigValue(1000L, 86400000L, Collections.emptySet())
        configs[EventPriority.VERY_LOW] = ConfigValue(
            86400000L,
            86400000L,
            Collections.unmodifiableSet(HashSet(Arrays.asList(SchedulerFlag.DEVICE_IDLE)))
        )
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // Only three priorities are put in the map, so this check passes only while EventPriority
        // has at most three values.
        if (configs.keys.size < EventPriority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        return SchedulerSettings(clock, configs)
    }

    /**
     * Kind 18 attaches to a ChainedFuture and every other kind to a CombinedFuture. A second
     * attach is rejected by Checks.checkState, and the returned string only labels the future.
     */
    override fun attachCompleter(completer: ResultCompleter): Any {
        when (kind) {
            18 -> {
                val chain = payload as ChainedFuture
                Checks.checkState("The result can only set once!", chain.completer == null)
                chain.completer = completer
                return "FutureChain[$chain]"
            }
            else -> {
                val listFuture = payload as CombinedFuture
                Checks.checkState("The result can only set once!", listFuture.completer == null)
                listFuture.completer = completer
                return "ListFuture[$listFuture]"
            }
        }
    }

    override fun onResultReceived(code: Int, data: Serializable?) {
        // Code 9 and any unknown code map to an empty message, which is still logged.
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with data cast to Throwable, so data must be a
        // Throwable or null for them. Every code is then forwarded to the receiver.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (payload as ProfileInstallReceiver).setResultCode(code)
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Wraps the downstream collector with the caller's coroutine context and runs the stored
     * suspend block. release runs in finally, so it also happens on exception or cancellation.
     */
    override suspend fun collect(collector: StreamCollector) {
        val checkedCollector = CheckedCollector(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            (payload as suspend (StreamCollector) -> Unit).invoke(checkedCollector)
        } finally {
            checkedCollector.release()
        }
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            // Kind 11 relays the billing response code to the activity's receiver when one is set.
            // It logs unless resultCode is -1 (Activity.RESULT_OK) with responseCode 0, and always
            // finishes the activity.
            11 -> {
                val outcome = result as ActivityOutcome
                val activity = payload as ProxyBillingActivityV2
                val intent = outcome.data
                val responseCode = q1_2.d(intent, "ProxyBillingActivityV2").a
                val receiver = activity.l0
                receiver?.send(responseCode, intent?.extras)
                val resultCode = outcome.resultCode
                if (resultCode != -1 || responseCode != 0) {
                    q1_2.g(
                        "ProxyBillingActivityV2",
                        "Alternative billing only dialog finished with resultCode " + resultCode +
                            " and billing's responseCode: " + responseCode
                    )
                }
                activity.finish()
            }
            else -> {
                // The outcome is handled first; afterwards every handler returned by the router
                // query has its active request cleared.
                ResultHandler.handle(result as ActivityOutcome, payload as HandlerRequest)
                val iterator = IntentRouter.getInstance().query(null).iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as ResultHandler).activeRequest = null
                }
            }
        }
    }

    companion object {
        /**
         * Volatile makes a holder written on one thread visible to readers on others.
         */
        @JvmField
        @Volatile
        var instance: MultiRoleHolder? = null

        /**
         * Joins the simple class names of the list elements, e.g. [ArrayList(), "x"] gives
         * "ArrayList | String". A null element fails at the !! check.
         */
        @JvmStatic
        fun joinSimpleNames(holder: MultiRoleHolder): String {
            val simpleNames = ArrayList<String>().apply {
                for (role in (holder.payload as ArrayList<*>)) {
                    add(role!!::class.java.simpleName)
                }
            }
            return buildString {
                simpleNames.joinTo(this, separator = " | ")
            }
        }
    }
}
