/*
 * One final class takes many unrelated roles, chosen by the kind fixed at construction; each role
 * keeps its state only in the untyped first and second slots. Some roles are plain helpers: DES
 * decryption, syncing licence preferences, counting pixel transitions along a line in a bit image,
 * and finding component registrars in service metadata. Others are stateful. A cross-process file
 * lock must be acquired before it is released. Installation data is saved as JSON to a lazily
 * named file in the same directory it is loaded from. The remaining instances act as callbacks for
 * crash-report tasks, surface delivery, window insets, action modes, spans and flows, and the
 * callback a caller invokes must match the kind it built.
 */
package app.shared;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.ProcessingException;
import androidx.core.widget.NestedScrollView;
import androidx.datastore.preferences.protobuf.n0_2;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.zxing.NotFoundException;
import com.milerio.android.ixsator.full.R;

import app.barcode.Logger;
import app.barcode.SurfaceTarget;
import app.barcode.Tasks;
import app.actionmode.ActionModeCallback;
import app.actionmode.ActionModeHandle;
import app.compat.AnimatorCompat;
import app.compat.OnApplyWindowInsetsListener;
import app.compat.ViewCompat;
import app.compat.ViewLayoutUtils;
import app.compat.WindowInsetsCompat;
import app.config.ReaderConfig;
import app.crash.CrashReporter;
import app.crash.DataCollectionState;
import app.crash.CrashContext;
import app.crash.FileFilter;
import app.crash.store.FileStore;
import app.crash.store.FileSystem;
import app.components.ComponentRef;
import app.crypto.EncryptionMethod;
import app.flow.FlowAdapter;
import app.flow.FlowCollector;
import app.flow.FlowSource;
import app.geometry.FloatPoint;
import app.iab.BillingAndLicensing;
import app.iab.IabPreferenceListener;
import app.iab.LicenseConfig;
import app.iab.LicenseFeature;
import app.iab.LicenseType2;
import app.iab.PurchaseLoadMode;
import app.iab.RequestState;
import app.install.InstallIdentity;
import app.install.data.InstallationData;
import app.install.data.RegistrationStatus;
import app.layout.InsetsHandler;
import app.layout.FrameSize;
import app.menu.ActionMenu;
import app.prefs.PreferenceHelper;
import app.registrar.ServiceBinding;
import app.spans.SpanSource;
import app.state.ObservableViewModel;
import app.state.StateData;
import app.support.DispatchAdapter;
import app.surface.SurfaceNode;
import app.surface.SurfaceOutput;
import app.surface.SurfaceProcessor;
import app.tasks.Task;
import app.tasks.TaskCompleter;
import app.tasks.TaskProducer;
import app.tasks.TaskResultListener;
import app.text.SpanFilter;
import app.text.SpanListener;
import app.text.SpanMeta;
import app.text.SpannableWrapper;
import app.view.ViewCallback;
import app.filter.MaxLengthFilter;
import result.Unit;
import coroutine.context.ContinuationContext;
import coroutine2.CoroutineState;
import pattern.finder.ReaderSetupManager;
import scan.detector.AlignmentPatternFinder;
import app.util.BitMatrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.security.GeneralSecurityException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every interface here is implemented by the same object. Each callback casts first and second to
 * the types its kind stores, so an instance must only be handed to the interfaces its constructor
 * set it up for.
 */
public final class TaskDispatcher implements SpanSource, ActionModeCallback, FlowSource, OnApplyWindowInsetsListener, ViewCallback, TaskResultListener, SpanFilter, TaskProducer
{
    // Selects which of the combined behaviours this instance provides.
    public final int kind;
    public Object first;
    public Object second;

    /**
     * The arguments come in field order here (first, then second), unlike the four-argument
     * constructor below.
     */
    public TaskDispatcher(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Returns the point 1/(n+1) of the way from the first point toward the second. Example: from
     * (0,0) to (10,20) with n = 1 the divisor is 2, giving (5,10); with n = 4 it is 5, giving
     * (2,4).
     */
    public static FloatPoint interpolatePoint(final FloatPoint floatPoint, final FloatPoint floatPoint2, final int n) {
        final float x = floatPoint2.x;
        final float x2 = floatPoint.x;
        final float n2 = n + 1;
        return new FloatPoint(x2 + (x - x2) / n2, floatPoint.y + (floatPoint2.y - floatPoint.y) / n2);
    }

    /**
     * Blocks in FileChannel.lock until this process holds an exclusive lock on the shared lock
     * file in the app's files directory. On success it returns a kind 5 instance with the channel
     * in first and the lock in second, which releaseLock later undoes. On any error it logs,
     * releases whatever was already acquired and returns null, so callers must handle null.
     */
    public static TaskDispatcher acquireProcessLock(final Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            final File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "").getChannel();
            lock = channel.lock();
            return new TaskDispatcher(5, channel, lock);
        }
        catch (IOException | Error | OverlappingFileLockException ex) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", ex);
            if (lock != null) {
                try {
                    lock.release();
                }
                catch (IOException ignored) {}
            }
            if (channel != null) {
                try {
                    channel.close();
                }
                catch (IOException ignored) {}
            }
            return null;
        }
    }

    // Walks the line between both points and counts the colour changes along it.
    public int countTransitions(final FloatPoint fromPoint, final FloatPoint toPoint) {
        // The endpoints are truncated to whole pixels. The walk is a Bresenham line: the loop
        // steps one pixel along the longer axis and uses the error term to decide when to step
        // along the shorter one.
        int fromX = (int)fromPoint.x;
        int fromY = (int)fromPoint.y;
        int toX = (int)toPoint.x;
        int toY = (int)toPoint.y;
        // For steep lines the axes are swapped so the loop always advances along the longer axis.
        // Each sample then swaps them back when reading the image.
        final boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }
        final int dx = Math.abs(toX - fromX);
        final int dy = Math.abs(toY - fromY);
        // error starts at minus half the major extent, so the first minor step happens near the
        // middle of each run.
        int error = -dx / 2;
        final int yStep = fromY < toY ? 1 : -1;
        final int xStep = fromX < toX ? 1 : -1;
        int transitions = 0;
        final BitMatrix image = (BitMatrix)this.first;
        // The starting pixel seeds the colour state, so reading it again in the first loop pass
        // never counts as a transition. The end pixel itself is never sampled.
        boolean inBlack = image.get(steep ? fromY : fromX, steep ? fromX : fromY);
        for (int x = fromX, y = fromY; x != toX; x += xStep) {
            final boolean isBlack = image.get(steep ? y : x, steep ? x : y);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            // Example from (0,0) to (4,2): dx = 4 and dy = 2, so error starts at -2. The samples
            // are (0,0), (1,1), (2,1) and (3,2). The walk stops early if the minor axis would pass
            // its target.
            if (error > 0) {
                if (y == toY) {
                    return transitions;
                }
                y += yStep;
                error -= dx;
            }
        }
        return transitions;
    }

    /**
     * The method is validated twice: before any work and again just before the key factory runs.
     * An unsupported method throws the unchecked InvalidParameterException, which the handlers
     * below do not catch. The result is kind 10, with the algorithm name in first and the
     * SecretKey in second, as decryptData expects.
     */
    public static TaskDispatcher createDesCipher(final EncryptionMethod encryptionMethod) throws GeneralSecurityException {
        final TaskDispatcher taskDispatcher = new TaskDispatcher(10, false);
        checkEncryptionMethod(encryptionMethod);
        taskDispatcher.first = "DES";
        taskDispatcher.second = null;
        SecretKey secretKey;
        try {
            final byte[] bytes = "DES_KEY_PLACEHOLDER".getBytes("UTF8");
            switch (encryptionMethod) {
                case EM_DES: {
                    final DESKeySpec keySpec = new DESKeySpec(bytes);
                    checkEncryptionMethod(encryptionMethod);
                    secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
                    break;
                }
                default: {
                    throw new InvalidParameterException("Internal error: encryption method '" + encryptionMethod.toString() + "' not supported");
                }
            }
        }
        catch (GeneralSecurityException ex) {
            // Rewraps the failure, keeping the original as the cause, so callers handle a single
            // checked exception type.
            throw new GeneralSecurityException(ex.getLocalizedMessage(), ex);
        }
        catch (UnsupportedEncodingException ex2) {
            throw new NullPointerException("Internal error: encoding 'UTF8' not supported");
        }
        taskDispatcher.second = secretKey;
        return taskDispatcher;
    }

    /**
     * EM_DES is the only method that returns normally. Any other constant throws
     * InvalidParameterException naming that constant.
     */
    public static void checkEncryptionMethod(final EncryptionMethod encryptionMethod) {
        switch (encryptionMethod) {
            case EM_DES: {
                return;
            }
            default: {
                throw new InvalidParameterException(PreferenceHelper.concat("Internal error: encryption method '", encryptionMethod.toString(), "' not supported"));
            }
        }
    }

    /**
     * With no config data the result is null. Otherwise it is a kind 18 instance carrying the
     * data, with its request state set to Unavailable.
     */
    public static TaskDispatcher fromNullableString(final LicenseConfig licenseConfig) {
        final String configData = licenseConfig.configData;
        TaskDispatcher taskDispatcher;
        if (configData != null) {
            taskDispatcher = new TaskDispatcher(configData);
        }
        else {
            taskDispatcher = null;
        }
        return taskDispatcher;
    }

    /**
     * Moves the point one unit further from (n, n2) on each axis; a coordinate equal to the
     * reference moves up by one. Example: (3,5) with reference (4,4) becomes (2,6).
     */
    public static FloatPoint nudgePoint(final FloatPoint floatPoint, final float n, final float n2) {
        float n3;
        if (floatPoint.x < n) {
            n3 = floatPoint.x - 1.0f;
        }
        else {
            n3 = floatPoint.x + 1.0f;
        }
        float n4;
        if (floatPoint.y < n2) {
            n4 = floatPoint.y - 1.0f;
        }
        else {
            n4 = floatPoint.y + 1.0f;
        }
        return new FloatPoint(n3, n4);
    }

    /**
     * Only acts when the preference key equals the stored licence type's key. When the
     * application's settings report enabled, the purchased title and summary are used; otherwise
     * the plain ones are.
     */
    public void updateLicensePreference(final Preference preference) {
        final LicenseType2 licenseType2 = (LicenseType2)this.second;
        if (LicenseType2.getPrefKey(licenseType2).equals(preference.getKey())) {
            if (((BillingAndLicensing)this.first).getApplication().settings.isEnabled()) {
                preference.setTitle(LicenseType2.getTitlePurchasedId(licenseType2));
                preference.setSummary(LicenseType2.getSummaryPurchasedId(licenseType2));
            }
            else {
                preference.setTitle(LicenseType2.getTitleId(licenseType2));
                preference.setSummary(LicenseType2.getSummaryId(licenseType2));
            }
        }
    }

    /**
     * Each map is copied while holding its own lock, and the copies are iterated afterwards.
     * Listeners can therefore change the original maps during notification without a
     * ConcurrentModificationException.
     */
    public void notifyListeners(final boolean b, final Status status) {
        HashMap hashMap;
        synchronized ((Map)this.first) {
            hashMap = new HashMap<>((Map)this.first);
        }
        HashMap hashMap2;
        synchronized ((Map)this.second) {
            hashMap2 = new HashMap<>((Map)this.second);
        }
        for (final Map.Entry entry : (Set<Map.Entry>)hashMap.entrySet()) {
            if (b || (Boolean)entry.getValue()) {
                PreferenceHelper.requireNonNull(entry.getKey());
                throw null;
            }
        }
        // Each task completer in the second map is failed with an ApiException built from the
        // status. When b is false, only entries whose value is true are failed. trySetException
        // leaves an already finished task unchanged.
        for (final Map.Entry entry2 : (Set<Map.Entry>)hashMap2.entrySet()) {
            if (!b && !(Boolean)entry2.getValue()) {
                continue;
            }
            ((TaskCompleter)entry2.getKey()).trySetException(new ApiException(status));
        }
    }

    /**
     * Kind 28 expects app settings, or null, as its input. The default kind expects a Boolean that
     * decides whether cached crash reports are deleted or sent. Both paths return a Task the
     * caller can chain on.
     */
    @Override
    public Task produce(final Object o) {
        switch (this.kind) {
            case 28: {
                Task forNull;
                if (o == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", (Throwable)null);
                    // With no settings nothing is sent, but an already completed null task is
                    // still returned so callers' continuations run.
                    forNull = Tasks.forNull(null);
                }
                else {
                    final CrashContext crashContext = (CrashContext)this.second;
                    final Task eventsTask = CrashReporter.logPendingEvents(crashContext.reporter);
                    final CrashReporter reporter = crashContext.reporter;
                    final FileStore reportStore = reporter.reportStore;
                    // The pending-event task and the report upload run together, and the result
                    // completes when both have. The token in first is passed on only when the
                    // context asks for the stored token.
                    forNull = Tasks.whenAll((List)Arrays.asList(new Task[] { eventsTask, reportStore.sendReports(crashContext.useStoredToken ? (String)this.first : null, reporter.backgroundWorker.executor) }));
                }
                return forNull;
            }
            default: {
                final Boolean b = (Boolean)o;
                final boolean booleanValue = b;
                final CrashReporter crashReporter = (CrashReporter)this.second;
                Task forNull;
                // false means reports must not be sent. Crash files matching the filter are
                // deleted, and so is everything in the store's three directories. reportsHandled
                // is then completed so anything waiting on it proceeds.
                if (!booleanValue) {
                    // Level 2 is Log.VERBOSE, so the message appears only when verbose logging is
                    // enabled for the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", (Throwable)null);
                    }
                    final FileFilter file_FILTER = CrashReporter.FILE_FILTER;
                    for (final File file : (List<File>)FileStore.asList(((File)crashReporter.crashFiles.directory).listFiles(file_FILTER))) {
                        file.delete();
                    }
                    final FileStore b2 = ((FileSystem)crashReporter.reportStore.fileSystem).store;
                    FileSystem.deleteAll(FileStore.asList(((File)b2.expiresInSecs).listFiles()));
                    FileSystem.deleteAll(FileStore.asList(((File)b2.tokenCreationEpochInSecs).listFiles()));
                    FileSystem.deleteAll(FileStore.asList(((File)b2.fisError).listFiles()));
                    crashReporter.reportsHandled.setResult(null);
                    forNull = Tasks.forNull(null);
                }
                else {
                    // Level 3 is Log.DEBUG.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", (Throwable)null);
                    }
                    final boolean booleanValue2 = b;
                    final DataCollectionState dataCollection = crashReporter.dataCollection;
                    if (!booleanValue2) {
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ((TaskCompleter)dataCollection.dataCollectionTask).setResult(null);
                    forNull = ((Task)this.first).continueWith(crashReporter.backgroundWorker.executor, new DispatchAdapter(18, this));
                }
                return forNull;
            }
        }
    }

    /**
     * Kind 12 and the default kind differ only in how they reach the processor through second and
     * in their log tag. A ProcessingException is logged rather than thrown, so one failed delivery
     * does not break the caller.
     */
    @Override
    public void sendSurfaceOutput(final Object o) {
        switch (this.kind) {
            case 12: {
                final SurfaceOutput surfaceOutput = (SurfaceOutput)o;
                try {
                    ((SurfaceProcessor)((androidx.window.layout.v_2)this.second).L).accept(surfaceOutput);
                }
                catch (ProcessingException ex) {
                    Logger.error("SurfaceProcessorNode", "Failed to send SurfaceOutput to SurfaceProcessor.", (Throwable)ex);
                }
                return;
            }
            default: {
                final SurfaceOutput surfaceOutput = (SurfaceOutput)o;
                try {
                    ((SurfaceProcessor)((androidx.camera.core.impl.h_2)this.second).b).accept(surfaceOutput);
                }
                catch (ProcessingException ex2) {
                    Logger.error("DualSurfaceProcessorNode", "Failed to send SurfaceOutput to SurfaceProcessor.", (Throwable)ex2);
                }
                return;
            }
        }
    }

    /**
     * A cancellation for target 2 is logged at debug level only. Any other failure is logged as a
     * warning, with the target's name and the exception attached.
     */
    @Override
    public void onFailure(final Throwable throwable) {
        switch (this.kind) {
            case 12: {
                final SurfaceNode surfaceNode = (SurfaceNode)this.first;
                if (surfaceNode.target == 2 && throwable instanceof CancellationException) {
                    Logger.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                }
                else {
                    Logger.warn("SurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + SurfaceTarget.toName(surfaceNode.target), throwable);
                }
                return;
            }
            default: {
                final SurfaceNode surfaceNode = (SurfaceNode)this.first;
                if (surfaceNode.target == 2 && throwable instanceof CancellationException) {
                    Logger.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                }
                else {
                    Logger.warn("DualSurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + SurfaceTarget.toName(surfaceNode.target), throwable);
                }
                return;
            }
        }
    }

    /**
     * Returns null until applySpan has added at least one span. After that it returns the wrapper
     * holding the text and its spans.
     */
    @Override
    public Object getSpans() {
        return this.first;
    }

    /**
     * Metadata with bit 0x4 set is skipped. The text is wrapped on first use only: an existing
     * Spannable is reused and any other sequence is copied into a SpannableString. Flag 33 is
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The method returns true in both cases.
     */
    @Override
    public boolean applySpan(final CharSequence charSequence, final int n, final int n2, final SpanMeta spanMeta) {
        if ((spanMeta.flags & 0x4) > 0) {
            return true;
        }
        if (this.first == null) {
            this.first = new SpannableWrapper((charSequence instanceof Spannable) ? (Spannable)charSequence : new SpannableString(charSequence));
        }
        ((SpannableWrapper)this.first).setSpan(new SpanListener(spanMeta), n, n2, 33);
        return true;
    }

    /**
     * Insets are re-applied to the decor container before the wrapped callback prepares the menu,
     * so the action mode lays out against current insets.
     */
    @Override
    public boolean prepareActionMode(final ActionModeHandle actionModeHandle, final Menu menu) {
        final ViewGroup decorContainer = ((ViewDelegate)this.second).decorContainer;
        final WeakHashMap tags = ViewCompat.tags;
        ViewLayoutUtils.requestApplyInsets(decorContainer);
        return ((ActionModeCallback)this.first).prepareActionMode(actionModeHandle, menu);
    }

    /**
     * Forwards to the wrapped callback in first unchanged.
     */
    @Override
    public boolean onActionItemClicked(final ActionModeHandle actionModeHandle, final MenuItem menuItem) {
        return ((ActionModeCallback)this.first).onActionItemClicked(actionModeHandle, menuItem);
    }

    /**
     * The switch is on kind. Kind 3 passes the handler in first a fresh copy of the stored
     * FrameSize, so the handler cannot change the stored padding. The other kinds (as built by the
     * ViewPager constructor) give every page the pager's insets and then consume, per side, the
     * smallest amount any page left over.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        switch (this.kind) {
            default: {
                final WindowInsetsCompat dispatchApplyWindowInsets = ViewCompat.dispatchApplyWindowInsets(view, windowInsetsCompat);
                WindowInsetsCompat windowInsetsCompat2;
                // Insets the pager itself consumed are returned as they are, and the pages are not
                // visited.
                if (dispatchApplyWindowInsets.impl.isConsumed()) {
                    windowInsetsCompat2 = dispatchApplyWindowInsets;
                }
                else {
                    // The Rect in first is reused scratch space and is overwritten on every call.
                    final Rect rect = (Rect)this.first;
                    rect.left = dispatchApplyWindowInsets.left();
                    rect.top = dispatchApplyWindowInsets.top();
                    rect.right = dispatchApplyWindowInsets.right();
                    rect.bottom = dispatchApplyWindowInsets.bottom();
                    final ViewPager viewPager = (ViewPager)this.second;
                    final int childCount = viewPager.getChildCount();
                    // Example: pager top inset 50, with pages leaving 50 and 20 unconsumed.
                    // rect.top ends at 20, and insetting by 20 returns a top of 30.
                    for (int i = 0; i < childCount; ++i) {
                        final WindowInsetsCompat applyChildInsets = ViewCompat.applyChildInsets(viewPager.getChildAt(i), dispatchApplyWindowInsets);
                        rect.left = Math.min(applyChildInsets.left(), rect.left);
                        rect.top = Math.min(applyChildInsets.top(), rect.top);
                        rect.right = Math.min(applyChildInsets.right(), rect.right);
                        rect.bottom = Math.min(applyChildInsets.bottom(), rect.bottom);
                    }
                    windowInsetsCompat2 = dispatchApplyWindowInsets.inset(rect.left, rect.top, rect.right, rect.bottom);
                }
                return windowInsetsCompat2;
            }
            case 3: {
                final FrameSize frameSize = new FrameSize();
                frameSize.left = ((FrameSize)this.second).left;
                frameSize.top = ((FrameSize)this.second).top;
                frameSize.right = ((FrameSize)this.second).right;
                frameSize.bottom = ((FrameSize)this.second).bottom;
                return ((InsetsHandler)this.first).applyInsetsPadding(view, windowInsetsCompat, frameSize);
            }
        }
    }

    /**
     * The wrapped callback finishes first. Then any pending panel runnable is removed. A running
     * fade is cancelled before a new fade to alpha 0 replaces it in panelAnimator, so two
     * animators never drive the panel. Finally, insets are requested again and the panel is
     * dismissed.
     */
    @Override
    public void onDestroyActionMode(final ActionModeHandle actionModeHandle) {
        ((ActionModeCallback)this.first).onDestroyActionMode(actionModeHandle);
        final ViewDelegate viewDelegate = (ViewDelegate)this.second;
        if (viewDelegate.pendingPanel != null) {
            viewDelegate.window.getDecorView().removeCallbacks(viewDelegate.pendingRunnable);
        }
        if (viewDelegate.panelView != null) {
            final AnimatorCompat panelAnimator = viewDelegate.panelAnimator;
            if (panelAnimator != null) {
                panelAnimator.cancel();
            }
            final AnimatorCompat animate = ViewCompat.animate(viewDelegate.panelView);
            animate.alpha(0.0f);
            viewDelegate.panelAnimator = animate;
            animate.setListener(new ListenerAdapter(2, this));
        }
        viewDelegate.panelState = null;
        final ViewGroup decorContainer = viewDelegate.decorContainer;
        final WeakHashMap tags = ViewCompat.tags;
        ViewLayoutUtils.requestApplyInsets(decorContainer);
        viewDelegate.dismissPanel();
    }

    /**
     * Forwards to the wrapped callback in first.
     */
    @Override
    public boolean onActionMenuOpen(final ActionModeHandle actionModeHandle, final ActionMenu actionMenu) {
        return ((ActionModeCallback)this.first).onActionMenuOpen(actionModeHandle, actionMenu);
    }

    /**
     * first and second must be the two views that EditorHolder updates as the scroll position
     * changes.
     */
    @Override
    public void attachScrollView(final NestedScrollView nestedScrollView) {
        EditorHolder.updateScrollIndicators(nestedScrollView, (View)this.first, (View)this.second);
    }

    /**
     * Needs the state set by createDesCipher. Mode 2 is Cipher.DECRYPT_MODE. The decoded bytes are
     * decrypted in one doFinal call and read as UTF-8.
     */
    public String decryptData() throws GeneralSecurityException {
        try {
            final byte[] decode = Base64.decode("", 0);
            final Cipher cipher = Cipher.getInstance((String)this.first);
            cipher.init(2, (SecretKey)this.second);
            return new String(cipher.doFinal(decode), "UTF8");
        }
        catch (GeneralSecurityException ex) {
            throw new GeneralSecurityException(ex.getLocalizedMessage(), ex);
        }
        catch (UnsupportedEncodingException ex2) {
            throw new NullPointerException("Internal error: encoding 'UTF8' not supported");
        }
    }

    /**
     * Reads the metadata of the service class held in second; flag 128 is
     * PackageManager.GET_META_DATA. A missing package manager, service info or package only logs a
     * warning, so every failure ends in an empty list, never an exception.
     */
    public ArrayList discoverRegistrars() {
        final ArrayList list = new ArrayList<>();
        final ServiceBinding serviceBinding = (ServiceBinding)this.second;
        final Context context = (Context)this.first;
        final Class serviceClass = (Class)serviceBinding.serviceClass;
        BaseBundle metaData = null;
        try {
            final PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
            }
            else {
                final ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, serviceClass), 128);
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", serviceClass + " has no service info.");
                }
                else {
                    metaData = serviceInfo.metaData;
                }
            }
        }
        catch (PackageManager.NameNotFoundException ex) {
            Log.w("ComponentDiscovery", "Application info not found.");
        }
        List registrarNames;
        if (metaData == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.");
            registrarNames = Collections.emptyList();
        }
        else {
            final ArrayList names = new ArrayList<>();
            registrarNames = names;
            for (final String key : metaData.keySet()) {
                // Only entries whose value is the registrar marker and whose key has the prefix
                // are kept. substring(31) removes the 31-character prefix. Example:
                // "com.google.firebase.components:a.b.Reg" yields "a.b.Reg".
                if ("com.google.firebase.components.ComponentRegistrar".equals(metaData.get(key)) && key.startsWith("com.google.firebase.components:")) {
                    names.add(key.substring(31));
                }
            }
        }
        for (final String name : (List<String>)registrarNames) {
            list.add(new ComponentRef(0, name));
        }
        return list;
    }

    /**
     * The file is named lazily under double-checked locking, because the name needs the identity's
     * fid. The identity is initialized before getFid is read. Later calls return the cached File
     * without locking.
     */
    public File getPersistenceFile() {
        if (this.first == null) {
            synchronized (this) {
                if (this.first == null) {
                    final InstallIdentity installIdentity = (InstallIdentity)this.second;
                    installIdentity.initialize();
                    this.first = new File(installIdentity.context.getFilesDir(), "PersistedInstallation." + ((InstallIdentity)this.second).getFid() + ".json");
                }
            }
        }
        return (File)this.first;
    }

    /**
     * The JSON is written to a temporary file in the same directory and then renamed over the
     * target, so a reader never sees a half-written file. JSON and IO failures, including a failed
     * rename, are swallowed, so the caller gets no signal that saving failed.
     */
    public void saveInstallation(final InstallationData installationData) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("", (Object)installationData.installationId);
            // The status is stored as its enum ordinal. loadInstallation maps it back by position,
            // so the order of the RegistrationStatus constants must stay stable.
            jsonObject.put("Status", installationData.registrationStatus.ordinal());
            jsonObject.put("AuthToken", (Object)installationData.authToken);
            jsonObject.put("RefreshToken", (Object)installationData.refreshToken);
            jsonObject.put("TokenCreationEpochInSecs", installationData.tokenCreationEpochInSecs);
            jsonObject.put("ExpiresInSecs", installationData.expiresInSecs);
            jsonObject.put("FisError", (Object)installationData.fisError);
            final InstallIdentity installIdentity = (InstallIdentity)this.second;
            installIdentity.initialize();
            final File tempFile = File.createTempFile("PersistedInstallation", "tmp", installIdentity.context.getFilesDir());
            final FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
            fileOutputStream.write(jsonObject.toString().getBytes("UTF-8"));
            fileOutputStream.close();
            if (!tempFile.renameTo(this.getPersistenceFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        }
        catch (JSONException | IOException ex) {}
    }

    /**
     * Removes the task key in first from the second map of the dispatcher in second.
     * notifyListeners reads that map, so a finished task is no longer failed later.
     */
    @Override
    public void onResult(final Task task) {
        ((Map)((TaskDispatcher)this.second).second).remove(this.first);
    }

    /**
     * The flag b means "show". Missing and show: a preference is created at order 0, given its
     * texts and a click listener wrapping this, then added. Present and show: it is refreshed.
     * Present and hide: it is removed. Missing and hide: nothing happens. A NONE licence type
     * leaves everything as it is.
     */
    public void syncPreference(final PreferenceScreen preferenceScreen, final PreferenceCategory key, final boolean b) {
        final LicenseType2 none = LicenseType2.NONE;
        final LicenseType2 licenseType2 = (LicenseType2)this.second;
        if (licenseType2 != none) {
            final Preference preference = key.findPreference(LicenseType2.getPrefKey(licenseType2));
            if (preference == null) {
                if (b) {
                    final Preference preference2 = new Preference(preferenceScreen.getContext());
                    preference2.setKey(LicenseType2.getPrefKey(licenseType2));
                    preference2.setOrder(0);
                    this.updateLicensePreference(preference2);
                    preference2.setOnPreferenceClickListener(new IabPreferenceListener(this));
                    key.addPreference(preference2);
                }
            }
            else if (b) {
                this.updateLicensePreference(preference);
            }
            else {
                key.removePreference(preference);
            }
        }
    }

    /**
     * The category is found by its fixed key. A new category gets order n and is attached to the
     * screen before syncPreference fills it. An existing category is synced first, then removed as
     * a whole when b is false.
     */
    public void syncLicenseCategory(final PreferenceScreen preferenceScreen, final int n, final boolean b) {
        if (this.second != LicenseType2.NONE) {
            final PreferenceCategory preferenceCategory = (PreferenceCategory)preferenceScreen.findPreference("PREF_CATEGORY_LICENSE");
            if (preferenceCategory == null) {
                if (b) {
                    final PreferenceCategory preferenceCategory2 = new PreferenceCategory(preferenceScreen.getContext());
                    preferenceCategory2.setKey("PREF_CATEGORY_LICENSE");
                    preferenceCategory2.setTitle(preferenceScreen.getContext().getString(R.string.commons_preferences_category_license));
                    preferenceCategory2.setOrder(n);
                    preferenceScreen.addPreference(preferenceCategory2);
                    this.syncPreference(preferenceScreen, preferenceCategory2, b);
                }
            }
            else {
                this.syncPreference(preferenceScreen, preferenceCategory, b);
                if (!b) {
                    preferenceScreen.removePreference(preferenceCategory);
                }
            }
        }
    }

    /**
     * The collector is wrapped together with second, then collection is delegated to the upstream
     * source in first. The suspension marker is passed through unchanged so the caller suspends.
     * Any other outcome completes with Unit.
     */
    @Override
    public Object collectFlow(final FlowCollector flowCollector, final ContinuationContext continuationContext) {
        final Object collectFlow = ((FlowSource)this.first).collectFlow(new FlowAdapter(flowCollector, (n0_2)this.second, 1), continuationContext);
        if (collectFlow == CoroutineState.COROUTINE_SUSPENDED) {
            return collectFlow;
        }
        return Unit.INSTANCE;
    }

    /**
     * Accepts x in [0, width) but requires y strictly between 0 and height. Example: in a 10x10
     * image, (0,5) is inside, while (5,0) and (10,5) are not.
     */
    public boolean isInsideImage(final FloatPoint floatPoint) {
        final float x = floatPoint.x;
        if (x >= 0.0f) {
            final BitMatrix image = (BitMatrix)this.first;
            if (x < image.width) {
                final float y = floatPoint.y;
                if (y > 0.0f && y < image.height) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The persistence file is read in 16 KiB chunks into memory and parsed once at end of stream.
     * A missing file, a read error or malformed JSON all fall back to an empty object. That yields
     * status ATTEMPT_MIGRATION, zero times and null strings.
     */
    public InstallationData loadInstallation() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] b = new byte[16384];
        JSONObject jsonObject;
        try {
            try (final FileInputStream in = new FileInputStream(this.getPersistenceFile())) {
                while (true) {
                    final int read = in.read(b, 0, 16384);
                    if (read < 0) {
                        jsonObject = new JSONObject(byteArrayOutputStream.toString());
                        break;
                    }
                    byteArrayOutputStream.write(b, 0, read);
                }
            }
        }
        catch (IOException | JSONException ex) {
            jsonObject = new JSONObject();
        }
        final String installationId = jsonObject.optString("", (String)null);
        final RegistrationStatus attemptMigration = RegistrationStatus.ATTEMPT_MIGRATION;
        final int status = jsonObject.optInt("Status", attemptMigration.ordinal());
        final String authToken = jsonObject.optString("AuthToken", (String)null);
        final String refreshToken = jsonObject.optString("RefreshToken", (String)null);
        final long tokenCreationEpochInSecs = jsonObject.optLong("TokenCreationEpochInSecs", 0L);
        final long expiresInSecs = jsonObject.optLong("ExpiresInSecs", 0L);
        final String fisError = jsonObject.optString("FisError", (String)null);
        final int defaultValue = InstallationData.DEFAULT_VALUE;
        final FileStore builder = new FileStore();
        // The builder is given defaults first, then each value from the file overrides them. The
        // stored status must be a valid RegistrationStatus ordinal for values()[status] to
        // succeed.
        builder.tokenCreationEpochInSecs = 0L;
        builder.setRegistrationStatus(attemptMigration);
        builder.expiresInSecs = 0L;
        builder.installationId = installationId;
        builder.setRegistrationStatus(RegistrationStatus.values()[status]);
        builder.authToken = authToken;
        builder.refreshToken = refreshToken;
        builder.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        builder.expiresInSecs = expiresInSecs;
        builder.fisError = fisError;
        return builder.build();
    }

    /**
     * The lock is released before its channel is closed. An IO failure in either step is logged
     * and not rethrown.
     */
    public void releaseLock() {
        try {
            ((FileLock)this.second).release();
            ((FileChannel)this.first).close();
        }
        catch (IOException ex) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", (Throwable)ex);
        }
    }

    /**
     * The checks run before any state changes: the call is rejected during loader creation and off
     * the main thread. Any existing loader with id 0 has its resolve(false) result passed to
     * initLoader along with this instance as the callback.
     */
    public void restartLoader(final androidx.lifecycle.t_2 storeOwner) {
        final ReaderSetupManager forOwner = ReaderSetupManager.forOwner(storeOwner);
        final ObservableViewModel viewModel = (ObservableViewModel)forOwner.viewModel;
        if (viewModel.active) {
            throw new IllegalStateException("Called while creating a loader");
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("restartLoader must be called on the main thread");
        }
        final StateData stateData = (StateData)viewModel.observers.get(0, null);
        Object resolve = null;
        if (stateData != null) {
            resolve = stateData.resolve(false);
        }
        forOwner.initLoader(0, this, resolve);
    }

    public TaskDispatcher(final int kind, final boolean b) {
        this.kind = kind;
    }

    /**
     * The arguments arrive in the order second, then first, which is the reverse of the field
     * order.
     */
    public TaskDispatcher(final Object second, final Object first, final int kind, final boolean b) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Kind 18 starts with no data and state Unavailable. Kind 27 gets two empty Rects. Every other
     * kind gets two synchronized weak-keyed maps; notifyListeners and onResult use these maps, and
     * an entry goes away once its key is no longer referenced.
     */
    public TaskDispatcher(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 18: {
                this.first = null;
                this.second = RequestState.Unavailable;
                return;
            }
            case 27: {
                this.first = new Rect();
                this.second = new Rect();
                return;
            }
            default: {
                this.first = Collections.synchronizedMap(new WeakHashMap<>());
                this.second = Collections.synchronizedMap(new WeakHashMap<>());
                return;
            }
        }
    }

    /**
     * Kind 9 stores the string in second and the config in first.
     */
    public TaskDispatcher(final String second, final ReaderConfig first, final MaxLengthFilter maxLengthFilter) {
        this.kind = 9;
        this.second = second;
        this.first = first;
    }

    /**
     * Kind 6 keeps the image that countTransitions and isInsideImage read, plus a pattern finder
     * built on the same image.
     */
    public TaskDispatcher(final BitMatrix first) throws NotFoundException {
        this.kind = 6;
        this.first = first;
        this.second = new AlignmentPatternFinder(first);
    }

    /**
     * Kind 16 keeps the Context itself. Every other kind gets the context's Resources and an empty
     * TypedValue.
     */
    public TaskDispatcher(final Context context, final int n) {
        this.kind = n;
        switch (n) {
            default: {
                this.first = context.getResources();
                this.second = new TypedValue();
                return;
            }
            case 16: {
                this.first = context;
                this.second = null;
                return;
            }
        }
    }

    public TaskDispatcher(final String first) {
        this.kind = 18;
        this.first = first;
        this.second = RequestState.Unavailable;
    }

    /**
     * Kind 7 leaves first null; getPersistenceFile fills it with the file name on first use.
     */
    public TaskDispatcher(final InstallIdentity second) {
        this.kind = 7;
        this.second = second;
    }

    public TaskDispatcher(final BillingAndLicensing first) {
        this.kind = 19;
        this.first = first;
        // MOAS takes priority over in-app billing. With IAB, the one-time feature selects
        // IAB_OneTime and anything else selects IAB_Subscription. Example: IAB without
        // STORE_IAB_OneTime gives IAB_Subscription. With neither, the type is NONE, and the
        // preference sync methods then do nothing.
        this.second = first.hasMoas() ? LicenseType2.MOAS_Licensing : (first.hasIab() ? (first.features.contains(LicenseFeature.STORE_IAB_OneTime) ? LicenseType2.IAB_OneTime : LicenseType2.IAB_Subscription) : LicenseType2.NONE);
    }

    /**
     * Builds two parallel arrays of the first list's size: ints from the first list and floats
     * from the second. The second list must be at least as long, and neither may contain null,
     * because each element is unboxed.
     */
    public TaskDispatcher(final ArrayList list, final ArrayList list2) {
        this.kind = 22;
        final int size = list.size();
        this.first = new int[size];
        this.second = new float[size];
        for (int i = 0; i < size; ++i) {
            ((int[])this.first)[i] = (Integer)list.get(i);
            ((float[])this.second)[i] = (Float)list2.get(i);
        }
    }

    /**
     * Two ints paired with the positions 0 and 1.
     */
    public TaskDispatcher(final int n, final int n2) {
        this.kind = 22;
        this.first = new int[] { n, n2 };
        this.second = new float[] { 0.0f, 1.0f };
    }

    /**
     * Three ints paired with evenly spaced positions 0, 0.5 and 1.
     */
    public TaskDispatcher(final int n, final int n2, final int n3) {
        this.kind = 22;
        this.first = new int[] { n, n2, n3 };
        this.second = new float[] { 0.0f, 0.5f, 1.0f };
    }

    /**
     * first stays null and second wraps the load mode in a DispatchAdapter of kind 11.
     */
    public TaskDispatcher(final PurchaseLoadMode second) {
        this.kind = 20;
        this.second = new DispatchAdapter(11, second);
        this.first = null;
    }

    /**
     * Kind 23 keeps the pager and a scratch Rect, which the default branch of onApplyWindowInsets
     * overwrites on each call.
     */
    public TaskDispatcher(final ViewPager second) {
        this.kind = 23;
        this.second = second;
        this.first = new Rect();
    }
}
