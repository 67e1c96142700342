/*
 * Implements many unrelated callback interfaces in one class, choosing what each instance does by
 * an integer kind fixed at construction and a single untyped target that every method casts to the
 * type it expects. Constructors pair a kind with a target: some derive the target themselves (the
 * application metadata bundle, a quirk from a holder, an edit-text helper, a content provider
 * client, a fresh task), others take it as given. An interface method works only when the instance
 * was built with the target type it casts to; any other pairing fails with a ClassCastException at
 * the cast. Methods that switch on kind handle a few codes and send every other code to their
 * default branch. The target field is the only state the methods share.
 */
package app.support;

import android.animation.Animator;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.Rational;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.camera.core.impl.e0_2;
import androidx.camera.core.impl.u0_2;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.camera.view.PreviewView;
import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.protobuf.n0_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.camera.PreviewSurfaceRequest;
import app.camera.SurfaceRequestListener;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigationrail.NavigationRailView;
import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import app.barcode.Checks;
import app.barcode.DurationUtils;
import app.barcode.Failures;
import app.barcode.Logging;
import app.barcode.TaskResults;
import app.barcode.Threads;

import coroutine.context.ContinuationContext;

import app.store.CorruptionHandler;
import app.store.Store;

import app.insets.FrameSize;
import app.insets.PaddingInsetsListener;
import app.insets.ViewHelpers;

import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import app.tasks.CallbackAdapter;
import app.tasks.Task;
import app.tasks.TaskCompleter;
import app.tasks.TaskProducer;
import app.tasks.TaskResultListener;
import app.tasks.ValueListener;

import app.shared.TaskDispatcher;

import app.callbacks.Applier;
import app.callbacks.Combiner;

import app.holder.MultiRoleHolder;

import app.features.ParcelWriter;

import app.remote.RemoteCall;

import app.menu.MenuCallback;
import app.menu.MenuModel;
import app.menu.PresenterCallback;
import app.menu.SubMenuModel;

import app.request.ServiceRequest;

import app.widget.ActionPresenter;
import app.widget.MenuPresenterListener;

import app.internal.CrashController;
import app.internal.EditTextHelper;

import app.preview.ImplementationKind;
import app.preview.PreviewImplementation;
import app.preview.SensorRectHolder;
import app.preview.StreamStateObserver;
import app.preview.SurfaceViewPreview;
import app.preview.TextureViewPreview;

import app.sessions.SessionSettings;

import app.capture.CaptureSession;
import app.capture.SessionRegistry;
import app.capture.SynchronizedSession;

import app.viewcompat.InsetsListener;
import app.viewcompat.InsetsSnapshot;
import app.viewcompat.ViewCompatHelper;

import app.accessibility.ViewCommand;

import app.graphics.InsetValues;

import app.content.ContextHelper;

import app.dispatch.CallbackRelay;

import app.feedback.FeedbackCallback;
import app.feedback.FeedbackClient;
import app.feedback.FeedbackDispatcher;
import app.feedback.FeedbackRequest;
import app.feedback.FeedbackService;

import app.remoteservice.RemoteServiceClient;
import app.remoteservice.RemoteServiceProxy;

import app.galois.GaloisField;

import app.settings.StartupSettings;

import app.transform.UpdateTransform;

import app.time.TimeUnitKind;
import app.time.TimeoutValue;

import app.flow.DataFlow;

import app.coroutines.ResultContinuation;

import app.fonts.ContentQuery;

import app.futures.ResultCallback;

import reflect.internal.Intrinsics;

import result.Unit;

/**
 * Each interface method assumes one target type, so the same instance serves only the interface
 * that its constructor paired with it.
 */
public final class DispatchAdapter implements TaskResultListener, CorruptionHandler, Store, ValueListener, MenuCallback, PaddingInsetsListener, ViewCommand, PresenterCallback, MenuPresenterListener, InsetsListener, TaskProducer, RemoteCall, SurfaceRequestListener, SessionSettings, ContentQuery, ResultCallback {

    // Selects which of the wrapped behaviours this instance performs.
    public final int kind;
    /**
     * Its runtime type must match the method being called, because methods cast it without
     * checking; close and queryProvider are the only methods that accept a null target.
     */
    public Object target;

    /**
     * The dispatcher argument is not kept; only the request is stored. Kind 24 has no case in
     * accept's switch, so accept takes its default branch and writes this request into a feedback
     * parcel.
     */
    public DispatchAdapter(FeedbackDispatcher dispatcher, FeedbackRequest receiver)
    {
        this.kind = 24;
        this.target = receiver;
    }

    /**
     * The stored bundle is read by getRestartTimeout, getSessionsEnabled and getSamplingRate.
     */
    public DispatchAdapter(Context context)
    {
        try {
            this.kind = 26;

            Intrinsics.checkNotNullParameter(context, "context");

            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;

            // Falling back to Bundle.EMPTY keeps target non-null, so the three getters call
            // containsKey without a null check, and with an empty bundle each of them returns
            // null.
            this.target = metaData != null ? metaData : Bundle.EMPTY;
        }
        catch (Throwable throwable) {
            // getApplicationInfo declares the checked NameNotFoundException; sneakyThrow rethrows
            // it unchanged without the constructor declaring it.
            throw sneakyThrow(throwable);
        }
    }

    public DispatchAdapter(MultiRoleHolder holder)
    {
        this.kind = 3;
        // Kind 3 matches no case in any switch here, so every kind-dependent method takes its
        // default branch for this instance.
        this.target = (IncorrectJpegMetadataQuirk) holder.getQuirk(IncorrectJpegMetadataQuirk.class);
    }

    public DispatchAdapter(EditText editText)
    {
        this.kind = 21;
        // Rejects a null view before the helper is built around it.
        Checks.checkNotNull(editText, "editText cannot be null");
        this.target = new EditTextHelper(editText);
    }

    public DispatchAdapter(Context context, Uri uri)
    {
        this.kind = 27;
        // The platform returns null when no provider matches the uri, which is why close and
        // queryProvider test for null. The client must be released through close.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public DispatchAdapter(int kind)
    {
        this.kind = kind;

        // Kind 9 builds the decoding holder that correctErrors casts to, kind 16 leaves target
        // null, and any other kind gets a new Task.
        switch (kind) {
            case 9:
                this.target = new MultiRoleHolder(24, GaloisField.DEFAULT_FIELD);
                break;

            // With target left null, any method here that dereferences target throws a
            // NullPointerException on such an instance.
            case 16:
                break;

            default:
                this.target = new Task();
                break;
        }
    }

    /**
     * Used for kinds whose target is built by the caller, who must pair the kind with the type
     * that the intended method casts to.
     */
    public DispatchAdapter(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Task produce(Object nullValue)
    {
        Task taskResult;

        // A null settings object only logs a warning. Both branches return a task that is already
        // complete with a null value, so callers never wait on the report sending itself.
        if ((StartupSettings) nullValue == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            taskResult = TaskResults.forValue(null);
        }
        else {
            // The crash controller sits in the dispatcher's second slot.
            TaskDispatcher dispatcher = (TaskDispatcher) this.target;

            // The state check runs before the sender is asked to send on the worker's executor.
            // The pending-report completer is then resolved with null, releasing whatever waits on
            // it.
            CrashController.checkState((CrashController) dispatcher.second);
            ((CrashController) dispatcher.second).reportSender.send(null, ((CrashController) dispatcher.second).worker.executor);

            ((CrashController) dispatcher.second).pendingReports.resolve(null);

            taskResult = TaskResults.forValue(null);
        }

        return taskResult;
    }

    @Override
    public void onValue(Object value)
    {
        // Only kind 5 acts: its target is a callback adapter whose inner completer has its task
        // completed. All other kinds ignore the value.
        switch (this.kind) {
            case 5:
                Void result = (Void) value;

                ((TaskCompleter) ((CallbackAdapter) this.target).target).task.complete();
                break;

            default:
                Void earlyValue = (Void) value;
                break;
        }
    }

    @Override
    public void unregisterFromPending(Throwable throwable)
    {
        // The session must also be a SynchronizedSession, because the cast on the next line has no
        // check.
        CaptureSession holder = (CaptureSession) this.target;
        SynchronizedSession current = (SynchronizedSession) holder;

        // The failed session is closed first, then every session registered before it.
        current.finishClose();
        current.closer.closeAll();

        SessionRegistry pool = holder.registry;

        // The walk goes from the start of the registry's list and stops at the failed session, so
        // sessions after it stay open. If the failed session is not in the list, every listed
        // session is closed.
        for (CaptureSession item : (ArrayList<CaptureSession>) pool.getSessions()) {
            if (item == holder) {
                break;
            }

            SynchronizedSession processor = (SynchronizedSession) item;
            processor.finishClose();
            processor.closer.closeAll();
        }

        // Removal from the pending set happens under the registry's lock, the same object that
        // guards pendingSessions elsewhere.
        synchronized (pool.lock) {
            pool.pendingSessions.remove(holder);
            return;
        }
    }

    @Override
    public void accept(Object value, Object completer)
    {
        try {
            // Kind 20 sends a service request; every other kind sends a feedback request together
            // with a callback binder.
            switch (this.kind) {
                case 20:
                    RemoteServiceClient client = (RemoteServiceClient) value;
                    TaskCompleter taskCompleter = (TaskCompleter) completer;

                    RemoteServiceProxy service = (RemoteServiceProxy) client.q();

                    // The parcel comes from the proxy and must be recycled after use.
                    Parcel parcel = service.obtainParcel();

                    ParcelWriter.writeParcelable(parcel, (ServiceRequest) this.target);

                    try {
                        // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call
                        // does not wait for the remote side. The finally block recycles the parcel
                        // even if transact throws.
                        service.remote.transact(1, parcel, null, 1);
                    }
                    finally {
                        parcel.recycle();
                    }

                    // The task completes with null as soon as the one-way call is issued, not when
                    // the remote side finishes.
                    taskCompleter.task.setResult(null);
                    return;

                default:
                    FeedbackClient feedbackClient = (FeedbackClient) value;
                    TaskCompleter feedbackCompleter = (TaskCompleter) completer;

                    // The completer goes to the callback instead of being completed here, so this
                    // task finishes only when the remote side calls back.
                    FeedbackCallback callback = new FeedbackCallback(feedbackCompleter, 1);

                    FeedbackService feedbackService = (FeedbackService) feedbackClient.q();

                    Parcel feedbackParcel = feedbackService.obtainParcel();

                    // Parcel values are read back in the order they were written, so the callback
                    // binder, the request and the trailing null binder form the layout of this
                    // transaction.
                    ParcelWriter.writeBinder(feedbackParcel, callback);
                    ParcelWriter.writeParcelable(feedbackParcel, (FeedbackRequest) this.target);

                    feedbackParcel.writeStrongBinder(null);

                    feedbackService.transactOneWay(feedbackParcel, 2);
            }
        }
        catch (Throwable throwable) {
            // RemoteException is checked; it is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    @Override // PresenterCallback
    public void onMenuClosed(MenuModel menu, boolean value)
    {
        // Closing a submenu closes its whole root menu, passing false to close, before the
        // presenter's own callback is told.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }

        // The presenter's callback is optional; without one, closing is handled only locally.
        PresenterCallback feedbackTarget = ((ActionPresenter) this.target).callback;

        if (feedbackTarget != null) {
            feedbackTarget.onMenuClosed(menu, value);
        }
    }

    @Override
    public TimeoutValue getRestartTimeout()
    {
        Bundle config = (Bundle) this.target;
        TimeoutValue restartTimeout;

        // A missing key gives null rather than a default, so callers can tell an unset timeout
        // from a configured one. A present value is taken as whole seconds and converted by
        // DurationUtils.
        if (config.containsKey("firebase_sessions_sessions_restart_timeout")) {
            int seconds = config.getInt("firebase_sessions_sessions_restart_timeout");
            long duration = DurationUtils.toDuration(seconds, TimeUnitKind.SECONDS);

            restartTimeout = new TimeoutValue(duration);
        }
        else {
            restartTimeout = null;
        }

        return restartTimeout;
    }

    @Override
    public void close()
    {
        ContentProviderClient client = (ContentProviderClient) this.target;

        // The client is null when acquisition found no matching provider; release hands the client
        // back to the content resolver.
        if (client != null) {
            client.release();
        }
    }

    @Override
    public Object handleCorruption(CorruptionException exception)
    {
        // The applier's result is returned unchanged as the result of handling the corruption.
        return ((Applier) this.target).apply(exception);
    }

    @Override
    public boolean performViewAction(View view)
    {
        boolean handled = false;

        // The value returned tells the caller whether the action was carried out.
        switch (this.kind) {
            case 10:
                DrawerLayout drawer = (DrawerLayout) this.target;

                drawer.getClass();

                // Kind 10 acts only when the static check k accepts the view and g does not give 2
                // for it. Only then is b called and the action reported as handled.
                if (DrawerLayout.k(view) && drawer.g(view) != 2) {
                    drawer.b(view, true);
                    handled = true;
                }

                return handled;

            case 19:
                ViewPager2 pager = (ViewPager2) view;
                // Kind 19 targets the item after the pager's current position Q. Even when j0
                // blocks the move, it still reports true.
                int nextItem = pager.Q + 1;

                n0_2 host = (n0_2) this.target;

                ViewPager2 target = ((ViewPager2) host.L);

                if (target.j0) {
                    target.d(nextItem, true);
                }

                return true;

            default:
                SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;

                // The default branch returns false when the behaviour's check w rejects the view.
                if (!behavior.w(view)) {
                    return false;
                }

                WeakHashMap store = ViewCompatHelper.viewStates;
                int layoutDirection = view.getLayoutDirection();
                boolean rtl = layoutDirection == 1;

                int direction = behavior.Q;
                // The view slides left when direction 0 is used in a right-to-left layout or
                // direction 1 in a left-to-right one, and right in every other case. Example: a
                // left-to-right view 300 wide with direction 1 is offset by -300.
                boolean dismissLeft = (direction == 0 && rtl) || (direction == 1 && !rtl);
                int targetTranslation = dismissLeft ? -view.getWidth() : view.getWidth();

                ViewCompatHelper.offsetHorizontal(targetTranslation, view);

                // After the offset the view is made fully transparent, so it no longer shows at
                // its old place.
                view.setAlpha(0.0F);

                return true;
        }
    }

    @Override
    public Boolean getSessionsEnabled()
    {
        boolean value;
        Bundle config = (Bundle) this.target;

        Boolean result;

        // A boxed result lets null mean that the key is absent, separate from an explicit false.
        if (config.containsKey("firebase_sessions_enabled")) {
            value = config.getBoolean("firebase_sessions_enabled");
            result = value;
        }
        else {
            result = null;
        }

        return result;
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets)
    {
        CollapsingToolbarLayout layout = (CollapsingToolbarLayout) this.target;

        layout.getClass();

        WeakHashMap store = ViewCompatHelper.viewStates;
        boolean fits = layout.getFitsSystemWindows();

        InsetsSnapshot inset;

        // Insets are kept only while the layout fits system windows; otherwise the stored value
        // becomes null.
        if (fits) {
            inset = insets;
        } else {
            inset = null;
        }

        // Relayout is requested only when the stored insets change, so repeated identical insets
        // trigger no extra layout pass.
        if (!Objects.equals(layout.s0, inset)) {
            layout.s0 = inset;
            layout.requestLayout();
        }

        // The caller gets the result of consumeSystemInsets, not the incoming insets.
        return insets.impl.consumeSystemInsets();
    }

    @Override
    public Object awaitUnit(ContinuationContext context)
    {
        // Finishes at once with Unit and never suspends; the context is ignored.
        return Unit.INSTANCE;
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item)
    {
        int itemId = NavigationBarView.T;

        NavigationBarView view = (NavigationBarView) this.target;

        view.getClass();
        view.getClass();

        // Always returns false; reading the static T and the target does not affect the result.
        return false;
    }

    @Override
    public Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs)
    {
        ContentProviderClient client = (ContentProviderClient) this.target;
        Cursor result = null;

        if (client != null) {
            try {
                // The selection is fixed as "query = ?", so selectionArgs must supply the value
                // for that single placeholder. The caller owns and must close the returned cursor.
                result = client.query(uri, projection, "query = ?", selectionArgs, null, null);
            }
            catch (RemoteException exception) {
                // A failed remote call is only logged, and the method returns null as it does when
                // there is no client.
                Log.w("FontsProvider", "Unable to query the content provider", exception);
            }
        }

        return result;
    }

    @Override
    public void onMenuClosing(MenuModel menu)
    {
    }

    @Override
    public Double getSamplingRate()
    {
        double value;
        Bundle config = (Bundle) this.target;

        Double result;

        // Same absent-gives-null rule as getSessionsEnabled, here for a double value.
        if (config.containsKey("firebase_sessions_sampling_rate")) {
            value = config.getDouble("firebase_sessions_sampling_rate");
            result = value;
        }
        else {
            result = null;
        }

        return result;
    }

    @Override
    public Object runWithScope(Combiner combiner, ContinuationContext context)
    {
        // The inner store receives an UpdateTransform wrapping the combiner, not the combiner
        // itself.
        UpdateTransform lambda = new UpdateTransform(combiner, null);

        return ((Store) this.target).runWithScope(lambda, context);
    }

    @Override
    public InsetsSnapshot onApplyInsetsPadding(View view, InsetsSnapshot insets, FrameSize padding)
    {
        switch (this.kind) {
            case 8:
                // Kind 8 reads the bar insets returned by getInsets(7) and adds them onto the
                // caller's padding object, which is mutated in place.
                InsetValues bars = insets.impl.getInsets(7);
                NavigationRailView rail = (NavigationRailView) this.target;

                Boolean startOverride = rail.W;
                boolean applyStart;

                // For each edge, the rail's explicit override wins when set, and fitsSystemWindows
                // decides only when the override is null.
                if (startOverride != null) {
                    applyStart = startOverride;
                } else {
                    WeakHashMap store = ViewCompatHelper.viewStates;
                    applyStart = rail.getFitsSystemWindows();
                }

                if (applyStart) {
                    padding.top += bars.top;
                }

                Boolean endOverride = rail.a0;
                boolean applyEnd;

                if (endOverride != null) {
                    applyEnd = endOverride;
                } else {
                    WeakHashMap store = ViewCompatHelper.viewStates;
                    applyEnd = rail.getFitsSystemWindows();
                }

                if (applyEnd) {
                    padding.bottom += bars.bottom;
                }

                Boolean paddingOverride = rail.b0;
                boolean applyBottom;

                if (paddingOverride != null) {
                    applyBottom = paddingOverride;
                } else {
                    WeakHashMap store = ViewCompatHelper.viewStates;
                    applyBottom = rail.getFitsSystemWindows();
                }

                // The third flag adds the left inset to start padding in a left-to-right layout
                // and the right inset in a right-to-left one. Example: start 16 with a left bar of
                // 24 in a left-to-right layout becomes 40.
                if (applyBottom) {
                    padding.start += ViewHelpers.isLayoutRtl(view) ? bars.right : bars.left;
                }

                int start = padding.start;
                int top = padding.top;
                int end = padding.end;
                int bottom = padding.bottom;

                WeakHashMap store = ViewCompatHelper.viewStates;

                // Relative padding is used so that start and end follow the layout direction. The
                // insets are returned unconsumed.
                view.setPaddingRelative(start, top, end, bottom);

                return insets;

            default:
                BottomAppBar bar = (BottomAppBar) this.target;

                // The bottom inset is stored only when X0 is set, and storing it never starts the
                // K and J calls.
                if (bar.X0) {
                    bar.e1 = insets.getBottomInset();
                }

                boolean shouldAnimate = false;

                // Left and right insets are stored only when their flags allow. A change in either
                // stored value sets shouldAnimate; for example, a left inset going from 0 to 48
                // sets it.
                if (bar.Y0) {
                    shouldAnimate |= bar.g1 != insets.getLeftInset();
                    bar.g1 = insets.getLeftInset();
                }

                if (bar.Z0) {
                    shouldAnimate |= bar.f1 != insets.getRightInset();
                    bar.f1 = insets.getRightInset();
                }

                // Both running animators are cancelled before K and J are called, so neither keeps
                // running alongside those calls.
                if (shouldAnimate) {
                    Animator hideAnimator = bar.O0;
                    if (hideAnimator != null) {
                        hideAnimator.cancel();
                    }

                    Animator showAnimator = bar.N0;

                    if (showAnimator != null) {
                        showAnimator.cancel();
                    }

                    bar.K();
                    bar.J();
                }

                return insets;
        }
    }

    @Override // PresenterCallback
    public boolean onSubMenuSelected(MenuModel menu)
    {
        boolean result = false;

        ActionPresenter target = (ActionPresenter) this.target;

        // The presenter's own menu is not a submenu, so selecting it records nothing and returns
        // false.
        if (menu == target.menu) {
            return false;
        }

        // Any other menu must be a SubMenuModel, because the cast has no check.
        int menuId = ((SubMenuModel) menu).item.itemId;

        // The submenu's item id is recorded before the callback runs, so the callback can already
        // read openSubMenuId.
        target.openSubMenuId = menuId;

        PresenterCallback feedbackTarget = target.callback;

        if (feedbackTarget != null) {
            result = feedbackTarget.onSubMenuSelected(menu);
        }

        return result;
    }

    @Override
    public void onSurfaceRequested(PreviewSurfaceRequest request)
    {
        // Off the main thread, the whole method is posted to the main executor and this call
        // returns at once, so every step below runs on the main thread.
        if (!Threads.isMainThread()) {
            Context context = ((PreviewView) this.target).getContext();
            Executor executor = ContextHelper.getMainExecutor(context);
            executor.execute(new u0_2(29, this, request));
            return;
        }

        Logging.debug("PreviewView", "Surface requested by Preview.");

        e0_2 surface = request.camera;
        ((PreviewView) this.target).a0 = surface.g();

        SensorRectHolder surfaceController = ((PreviewView) this.target).W;

        Rect crop = surface.j().l();

        surfaceController.getClass();

        Rational ratio = new Rational(crop.width(), crop.height());

        // The crop rectangle is written while holding the holder's lock.
        synchronized (surfaceController) {
            surfaceController.sensorRect = crop;
        }

        Context ctx2 = ((PreviewView) this.target).getContext();
        Executor mainExecutor = ContextHelper.getMainExecutor(ctx2);

        CallbackRelay listener5 = new CallbackRelay(this, surface, request, 9);

        request.setInfoListener(mainExecutor, listener5);

        PreviewImplementation controller = ((PreviewView) this.target).L;

        ImplementationKind mode = ((PreviewView) this.target).H;

        // An existing SurfaceViewPreview is kept only when c gives false; otherwise a new
        // implementation is built, a texture preview when c gives true and a surface-view preview
        // when it gives false.
        if (!(controller instanceof SurfaceViewPreview) || PreviewView.c(request, mode)) {
            if (PreviewView.c(request, ((PreviewView) this.target).H)) {
                TextureViewPreview texture = new TextureViewPreview(
                        (PreviewView) this.target,
                        ((PreviewView) this.target).Q
                );

                // A new texture preview starts with detached cleared and an empty next-frame
                // reference.
                texture.detached = false;
                texture.nextFrameRef = new AtomicReference();

                controller = texture;
            } else {
                controller = new SurfaceViewPreview((PreviewView) this.target, ((PreviewView) this.target).Q);
            }

            ((PreviewView) this.target).L = controller;
        }

        // The observer is built from the implementation chosen above. Storing it in V replaces the
        // previous observer, and it is registered to run on the main executor.
        StreamStateObserver holder = new StreamStateObserver(
                surface.g(),
                ((PreviewView) this.target).U,
                ((PreviewView) this.target).L
        );

        ((PreviewView) this.target).V.set(holder);

        surface.i().e(ContextHelper.getMainExecutor(((PreviewView) this.target).getContext()), holder);

        // The relay passes the observer and camera along when the implementation finishes handling
        // the request.
        CallbackRelay listener10 = new CallbackRelay(this, holder, surface, 10);

        ((PreviewView) this.target).L.handleSurfaceRequest(request, listener10);

        PreviewView preview = (PreviewView) this.target;
        int childIndex = preview.indexOfChild(preview.M);

        // The child is added only when missing, because adding a view that already has a parent
        // throws IllegalStateException.
        if (childIndex == -1) {
            preview = (PreviewView) this.target;
            preview.addView(preview.M);
        }

        ((PreviewView) this.target).getClass();
    }

    @Override
    public DataFlow getCoroutineContext()
    {
        return ((Store) this.target).getCoroutineContext();
    }

    @Override
    public void onResult(Task task)
    {
        // An exception takes precedence over cancellation. A cancelled task without an exception
        // cancels the continuation, and any other task resumes it with its result.
        Exception exception = task.getException();

        if (exception == null) {
            if (task.canceled) {
                ((ResultContinuation) this.target).cancel(null);
            }
            else {
                Object result = task.getResult();
                ((ResultContinuation) this.target).resumeWith(result);
            }
        }
        else {
            ((ResultContinuation) this.target).resumeWith(Failures.wrap(exception));
        }
    }

    /**
     * Corrects a block of codewords in place with Reed-Solomon decoding. parityData 0 uses every
     * codeword; 1 or 2 uses only the codewords at even or odd positions, which halves both the
     * array and the error count.
     */
    public void correctErrors(
            byte[] codewordBytes,
            int offset,
            int dataCodewords,
            int errorCodewords,
            int parityData
    ) throws ChecksumException
    {
        int codewordsLength = dataCodewords + errorCodewords;

        // Example: 10 data codewords, 6 error codewords and parityData 2 give a length of 16 and a
        // divisor of 2. Odd positions 1, 3 … 15 fill slots 0 through 7, and decoding is told 3
        // error codewords.
        int divisor = (int) ((parityData == 0) ? 1L : 2L);

        int[] codewordsInts = new int[codewordsLength / divisor];

        for (int i = 0; i < codewordsLength; i++) {
            if (parityData == 0 || i % 2 == (parityData - 1)) {
                int index = codewordBytes[i + offset];

                // Masking with 255 turns each signed byte into its unsigned value from 0 to 255
                // before decoding.
                codewordsInts[i / divisor] = index & 255;
            }
        }

        try {
            ((MultiRoleHolder) this.target).decodeReedSolomon(codewordsInts, errorCodewords / divisor);
        }
        catch (ReedSolomonException exception) {
            // A decoding failure is reported as a ChecksumException, the only checked exception
            // this method declares.
            throw ChecksumException.a();
        }

        // Only data positions are copied back; error codewords in the array keep their original
        // bytes.
        for (int i10 = 0; i10 < dataCodewords; i10++) {
            if (parityData == 0 || i10 % 2 == (parityData - 1)) {
                int value = codewordsInts[i10 / divisor];
                codewordBytes[i10 + offset] = (byte) value;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // Type erasure makes this cast unchecked, so the compiler accepts the throw without a
        // throws clause. Callers write throw sneakyThrow(...) so that the compiler sees the
        // statement as ending there.
        throw (T) thrown;
    }
}
