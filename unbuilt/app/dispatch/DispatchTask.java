/*
 * Runs one deferred action chosen by type, casting payload to the class that type needs. Types 0
 * to 28 each have a case, and any other value is handled as a ReopenTask. The cases cover
 * camera-controller open, close and reopen steps, completing a ControlSession's completer,
 * lifecycle events, activity recreation, emoji font loading, output-node release, a license
 * time-out and flushing marked options through flushPendingOptions. Each case reads and changes
 * only its own payload; this object holds nothing beyond type and payload.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.n_2;

import app.ui3.LicenseCheck;
import app.ui3.LicenseChecker;
import app.ui3.LicenseRequest;

import async.CancellableTask;

import app.tasks.CallbackAdapter;

import camera.CameraController;
import camera.CameraSession;
import camera.CameraState;
import camera.ImportStatus;

import capture.CaptureNode;
import capture.CaptureStage;

import chain.PairTask;

import checks.NullChecks;

import com.google.android.gms.internal.play_billing.v1_2;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.milerio.android.preference.TextRecognizerDelegate;
import com.milerio.android.vending.billing.activity.IabListActivity_Base;

import data.EventDao;

import app.keyboard.ReopenTask;

import emoji.FontLoader;

import fontconfig.FontConfig;

import fontinfo.FontResult;

import fonts.Typefaces;

import futures.EditorHolder;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import jobs.Job;

import layoutinfo.ChangeEvent;
import layoutinfo.ChangeListener;

import logging.Logger2;

import metadata.KeyValueStore;
import metadata.MetaWriter;

import pipeline.NodeMap;
import pipeline.OutputNode;
import pipeline.PipelineStage;
import pipeline.SessionHandle;

import processing.NodeHolder;
import processing.Refresher;
import processing.TaskWrapper;

import app.iab.PurchaseLoadTask;

import recreation.RecreateCallbacks;
import recreation.RecreateHelper;

import reporting.PendingRunner;
import reporting.ReportTask;

import settings.WriteTarget;

import stream.StreamStage;

import surface.SurfaceEdge;

import sync.SyncJob;

import tracing.Tracing;

import util.Checks;
import util.FontFiles;
import util.LoadCallback;
import util.MetadataReader;
import util.Threads;

import workers.StoreWorker;

public final class DispatchTask implements java.lang.Runnable {

   public final int type;
   public final Object payload;

   public DispatchTask(int type, Object payload) {
      this.type = type;
      this.payload = payload;
   }

   /**
    * Clears holder before the snapshot. Because the mark is tested and cleared in one synchronized
    * block, two concurrent flushes cannot both take the same marked values; the write runs after
    * the lock is released and is skipped when nothing was marked.
    */
   private void flushPendingOptions() {
      TextRecognizerDelegate delegate = (TextRecognizerDelegate) this.payload;
      ((AtomicReference) delegate.holder).set(null);
      Map snapshot = null;

      // Take the marked values and clear the mark under the delegate's lock.
      synchronized (delegate) {
         if (((AtomicMarkableReference) delegate.cache).isMarked()) {
            KeyValueStore store = (KeyValueStore) ((AtomicMarkableReference) delegate.cache).getReference();
            snapshot = store.snapshot();
            AtomicMarkableReference marked = (AtomicMarkableReference) delegate.cache;
            marked.set((KeyValueStore) marked.getReference(), false);
         }
      }

      if (snapshot != null) {
         WriteTarget target = (WriteTarget) delegate.state;
         MetaWriter writer = (MetaWriter) target.writer;
         String name = (String) target.name;
         writer.write(name, snapshot, delegate.registered);
      }

   }

   @Override
      public final void run() {

      switch (this.type) {
         case 0:
            // Completes the completer stored by OptionsUpdateTask with null and clears it; if
            // deactivation or a newer update already removed it, nothing happens.
            ControlSession session = (ControlSession) this.payload;
                EditorHolder pending = session.callback;
                if (pending != null) {
                    pending.set(null);
                    session.callback = null;
                }
            break;
         case 1:
            CameraSession cameraSession = (CameraSession) this.payload;
                // The force-open happens only if the controller is still PENDING_OPEN when the
                // task runs.
                if (cameraSession.controller.state == CameraState.PENDING_OPEN) {
                    cameraSession.controller.tryForceOpen(false);
                }
            break;
         case 2:
            CallbackAdapter adapter = (CallbackAdapter) this.payload;
            // Closes only an OPENED camera; any other state is left as is.
            if (((CameraController) adapter.target).state == CameraState.OPENED) {
               ((CameraController) adapter.target).closeCamera();
            }
            break;
         case 3:
            ((CancellableTask) this.payload).cancel(true);
            break;
         case 4:
            i0_2 owner = (i0_2) this.payload;
            NullChecks.checkParameter(owner, "this$0");
            int n;
             // If L is zero, M is set and ON_PAUSE goes to U; then ON_STOP goes to U and Q is set
             // when H is zero and M is set. With L and H both zero, one run sends ON_PAUSE then
             // ON_STOP, since the first step sets M.
             n = owner.L;
             androidx.lifecycle.v_2 registry = owner.U;
             if (n == 0) {
               owner.M = true;
                registry.d(n_2.ON_PAUSE);
            }

            if (owner.H == 0 && owner.M) {
                registry.d(n_2.ON_STOP);
               owner.Q = true;
            }
            break;
         case 5:
            Refresher refresher = (Refresher) this.payload;
            refresher.refresh();
            break;
         case 6:
            ComponentActivity componentActivity = (ComponentActivity) this.payload;
            componentActivity.invalidateOptionsMenu();
            break;
         case 7:
            PendingRunner runner = (PendingRunner) this.payload;
                // The runnable is cleared only after it returns, so if it throws, pending stays
                // set and a later type-7 run tries it again.
                Runnable pendingRun = runner.pending;
                if (pendingRun != null) {
                    pendingRun.run();
                    runner.pending = null;
                }
            break;
         case 8:
            ReportTask reportTask = (ReportTask) this.payload;
            ReportTask.report(reportTask);
            break;
         case 9:
            NodeHolder holder = (NodeHolder) this.payload;
            androidx.camera.core.impl.h_2 nodeRef = (androidx.camera.core.impl.h_2) holder.node;
            CaptureNode captureNode = (CaptureNode) nodeRef.b;
                if (captureNode != null) {
                    CaptureStage stage = captureNode.stage;

                    stage.getClass();
                    // The main-thread check comes before the stage is read; aborted is set only
                    // when the stage is neither completed nor already aborted, so repeat runs
                    // leave it unchanged.
                    Threads.checkMainThread();
                    if (!stage.completed && !stage.aborted) {
                        stage.aborted = true;
                        SurfaceEdge edge = stage.request.edge;
                    }
                }
            break;
         case 10:
            StoreWorker worker = (StoreWorker) this.payload;
            worker.getClass();
            // The worker's follow-up is wrapped as TaskWrapper type 6 and posted through its dao
            // rather than run here.
            TaskWrapper wrapper = new TaskWrapper(6, worker);
            EventDao dao = (EventDao) worker.dao;
            dao.post(wrapper);
            break;
         case 11:
            com.google.android.material.timepicker.e_2 picker = (com.google.android.material.timepicker.e_2) this.payload;
            picker.q();
            break;
         case 12:
            Activity activity = (Activity) this.payload;
            // A finishing activity is not recreated. From API 28 recreate is called directly;
            // below that the reflective path is tried and any failure falls back to recreate.
            if (!activity.isFinishing()) {
               int sdk = Build.VERSION.SDK_INT;
               if (sdk >= 28) {
                  Class helperClass = RecreateHelper.activityThreadClass;
                  activity.recreate();
               } else {
                  // Reading a static field of RecreateHelper initializes that class before its
                  // reflective members are checked.
                  Class helperClass = RecreateHelper.activityThreadClass;
                  // On API 26 and 27 the activity is relaunched through the activity thread by reflection.
                  boolean relaunchNeeded = sdk == 26 || sdk == 27;
                  Method relaunch = RecreateHelper.relaunchMethod;
                  attempt: {
                     // The reflective path needs relaunchMethod on API 26 and 27 and one of the
                     // performStop methods at any level below 28. Example: API 27 with
                     // relaunchMethod null skips to the plain recreate at the end; API 25 with a
                     // performStop method goes on and calls recreate between the two posts.
                     if ((!relaunchNeeded || relaunch != null) && (RecreateHelper.performStopMethod != null || RecreateHelper.performStopLegacyMethod != null)) {
                        Object token;
                        Object activityThread;
                        Application application;
                        RecreateCallbacks callbacks;
                        // A null token or main thread, or any error while reading them or
                        // registering the callbacks, leaves the attempt before anything is posted.
                        try {
                           token = RecreateHelper.tokenField.get(activity);
                           if (token == null) {
                              break attempt;
                           }
                           activityThread = RecreateHelper.mainThreadField.get(activity);
                           if (activityThread == null) {
                              break attempt;
                           }
                           application = activity.getApplication();
                           callbacks = new RecreateCallbacks(activity);
                           application.registerActivityLifecycleCallbacks(callbacks);
                        } catch (Throwable e) {
                           break attempt;
                        }

                        Handler handler = RecreateHelper.mainHandler;
                        try {
                           // The PairTask is posted before the relaunch, and the v1_2 task is
                           // posted in finally so it is queued whether the relaunch returns or
                           // throws; a throw is swallowed and ends in the plain recreate below.
                           handler.post(new PairTask(5, callbacks, token));
                           try {
                              if (relaunchNeeded) {
                                 relaunch.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                              } else {
                                 activity.recreate();
                              }
                           } finally {
                              handler.post(new v1_2(8, application, callbacks));
                           }
                           return;
                        } catch (Throwable e) {
                        }
                     }
                  }

                  activity.recreate();
               }
            }
            break;
         case 13:
            androidx.window.layout.v_2 change = (androidx.window.layout.v_2) this.payload;
                // Calls the listener in L, if set, with M as event and Q as view, passing true.
                ChangeListener listener = (ChangeListener) change.L;
                if (listener != null) {
                    ChangeEvent event = (ChangeEvent) change.M;
                    View changedView = (View) change.Q;
                    listener.onChange(event, changedView, true);
                }
            break;
         case 14:
            SessionHandle handle = (SessionHandle) this.payload;
            handle.close();
            break;
         case 15:
            PipelineStage pipelineStage = (PipelineStage) this.payload;
                // finished is set before advance so the advance call sees the stage as done.
                pipelineStage.finished = true;
                pipelineStage.advance();
            break;
         case 16:
            androidx.window.layout.v_2 layoutState = (androidx.window.layout.v_2) this.payload;
            NodeMap nodes = (NodeMap) layoutState.Q;
                if (nodes != null) {
                   // Releases every node in Q's map; a null map means nothing to release.
                   Iterator nodeIterator = nodes.values().iterator();

                   while(nodeIterator.hasNext()) {
                      OutputNode node = (OutputNode) nodeIterator.next();
                      node.release();
                   }
                }
            break;
         case 17:
            StreamStage streamStage = (StreamStage) this.payload;
                streamStage.finished = true;
                streamStage.advance();
            break;
         case 18:
            androidx.camera.core.impl.h_2 outputs = (androidx.camera.core.impl.h_2) this.payload;
            NodeMap outputNodes = (NodeMap) outputs.e;
                if (outputNodes != null) {
                   // Same release loop as type 16, over the map in outputs.e.
                   Iterator outputIterator = outputNodes.values().iterator();

                   while(outputIterator.hasNext()) {
                       OutputNode outputNode = (OutputNode) outputIterator.next();
                       outputNode.release();
                   }
                }
            break;
         case 19:
            PurchaseLoadTask.start((PurchaseLoadTask) this.payload);
            break;
         case 20:
            Logger2 logger = IabListActivity_Base.logger;
            IabListActivity_Base listActivity = (IabListActivity_Base) this.payload;
            listActivity.showProgress(false);
            break;
         case 21:
            FontLoader loader = (FontLoader) this.payload;
            synchronized (loader.lock) {
               // With no callback registered there is no one to notify, so the fetch is skipped;
               // the lock is released before fetchFont runs.
               if (loader.callback == null) {
                   return;
               }
            }
            try {
               FontResult fontInfo = loader.fetchFont();
               int ret = fontInfo.resultCode;
               if (ret == 2) {
                  synchronized (loader.lock) {

                  }
               }
               // Any nonzero result aborts the load: the exception is caught below, reported to
               // the callback and followed by cleanUp. Example: result 1 gives the message ending
               // in (1).
               if (ret != 0) {
                  throw new RuntimeException("fetchFonts result is not OK. (" + ret + ")");
               }
                androidx.datastore.preferences.protobuf.n0_2 metadataRepo;
                try {
                   int traceLevel = Tracing.level;
                   // Two trace sections nest here; each catch ends its own section before
                   // rethrowing, and on success the inner one ends after the repo is built and the
                   // outer one after the try, so every begin has its end.
                   Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                   FontConfig config = loader.config;
                   Context fontContext = loader.context;
                   config.getClass();
                   Typeface typeface = Typefaces.impl.createFromFonts(fontContext, new FontResult[]{fontInfo}, 0);
                   MappedByteBuffer buffer = FontFiles.mapFile(loader.context, fontInfo.uri);
                    // A null buffer or typeface throws Unable to open file, which reaches the
                    // failure path like any other error.
                    if (buffer != null && typeface != null) {
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new androidx.datastore.preferences.protobuf.n0_2(typeface, MetadataReader.read(buffer));
                        } catch (Throwable e) {
                            int createLevel = Tracing.level;
                            Trace.endSection();
                            throw e;
                        }
                        Trace.endSection();
                 } else {
                    throw new RuntimeException("Unable to open file.");
                 }
               } catch (Throwable e) {
                  int failLevel = Tracing.level;
                  Trace.endSection();
                  throw e;
               }

               Trace.endSection();
               // The callback is read and called under the loader's lock, and cleanUp runs on both
               // the success and the failure path.
               synchronized (loader.lock) {
                  LoadCallback loadCallback = loader.callback;
                  if (loadCallback != null) {
                     loadCallback.onLoaded(metadataRepo);
                  }
               }

               loader.cleanUp();
            } catch (Throwable e) {
               synchronized (loader.lock) {
                  LoadCallback failCallback = loader.callback;
                  if (failCallback != null) {
                     failCallback.onFailed(e);
                  }
               }

               loader.cleanUp();
            }
            break;
         case 22:
            flushPendingOptions();
            break;

         case 23:
            Job job = (Job) this.payload;
            job.start();
            break;
         case 24:
            SyncJob syncJob = (SyncJob) this.payload;
            syncJob.execute();
            break;
         case 25:
            // On time-out the check is logged, the request is failed with a time-out reason, and
            // then it is completed, in that order.
            LicenseCheck licenseCheck = (LicenseCheck) this.payload;
            LicenseChecker checker = licenseCheck.checker;
            checker.log.append("Check timed out.");
            LicenseRequest request = licenseCheck.request;
            checker.fail(request, "Response timed out expired");
            LicenseChecker.complete(checker, request);
            break;
         case 26:
            com.android.billingclient.api.g_2 settleTask = (com.android.billingclient.api.g_2) this.payload;
                settleTask.b = false;
                if (((SideSheetBehavior) settleTask.e).X != null && ((SideSheetBehavior) settleTask.e).X.isSettling()) {
                    settleTask.c(settleTask.c);
                } else if (((SideSheetBehavior) settleTask.e).W == 2) {
                    ((SideSheetBehavior) settleTask.e).x(settleTask.c);
                }
            break;
         case 27:
            CameraController controller = (CameraController) this.payload;
                // Both config-and-close flags are cleared before the state is checked. Ordinals 1
                // and 4 require no pending sessions and finish closing; ordinal 6 schedules a
                // reopen when errorCode is nonzero and otherwise force-opens; any other state is
                // only logged.
                controller.configAndClosePending = false;
                controller.configAndCloseRunning = false;
                controller.debugLog("OpenCameraConfigAndClose is done, state: " + controller.state, null);
                switch (controller.state.ordinal()) {
                    case 1:
                    case 4:
                        Checks.checkState(null, controller.pendingSessions.isEmpty());
                        controller.finishClose();
                        break;
                    case 6:
                        if (controller.errorCode != 0) {
                            controller.debugLog("OpenCameraConfigAndClose in error: ".concat(CameraController.errorName(controller.errorCode)), null);
                            controller.reopenMonitor.schedule();
                        } else {
                            controller.tryForceOpen(false);
                        }
                        break;
                    default:
                        controller.debugLog("OpenCameraConfigAndClose finished while in state: " + controller.state, null);
                }
            break;
         case 28:
            ((CameraDevice) this.payload).close();
            break;
         default:
            ReopenTask reopenTask = (ReopenTask) this.payload;
                // A cancelled task does nothing. Otherwise the controller is expected in REOPENING
                // or REOPENING_QUIRK, and shouldReopen chooses a plain reopen over a forced one,
                // both called with true.
                if (reopenTask.cancelled) {
                   return;
                }

                Checks.checkState(null, ((ImportStatus) reopenTask.callback).controller.state == CameraState.REOPENING || ((ImportStatus) reopenTask.callback).controller.state == CameraState.REOPENING_QUIRK);
                if (((ImportStatus) reopenTask.callback).shouldReopen()) {
                    ((ImportStatus) reopenTask.callback).controller.tryOpen(true);
                } else {
                    ((ImportStatus) reopenTask.callback).controller.tryForceOpen(true);
                }
      }

   }
}
