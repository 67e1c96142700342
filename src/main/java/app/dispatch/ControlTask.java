/*
 * Runs one of four deferred actions, chosen by type, on a payload whose class that type fixes:
 * activating or deactivating a camera control, showing the soft keyboard, refreshing a Firebase
 * Installations entry, and re-checking a pending camera open. flag is set only by the
 * three-argument constructor; the two-argument one leaves it false, which for type 0 means
 * deactivation.
 */
package app.dispatch;

import android.view.View;

import androidx.camera.core.CameraControl$OperationCanceledException;

import app.shared.TaskDispatcher;

import appcore.AppHandle;

import camera.CameraController;
import camera.CameraState;
import camera.EntrySetView;

import chain.PreferenceFilter;

import com.google.firebase.installations.FirebaseInstallationsException;

import entries.InstallationEntry;
import entries.RegistrationStatus;

import futures.EditorHolder;

import input.InputMethods;

import insets.InsetsHolder;
import insets.ViewSupport;

import java.io.IOException;

import processing.TaskWrapper;

import registration.InstallationRegistry;

import util.FutureAdapter;

public final class ControlTask implements Runnable {

   public final int type;
   public final Object payload;
   public final boolean flag;

   public ControlTask(int type, Object payload) {
      this.type = type;
      this.payload = payload;
      this.flag = false;
   }

   @Override
      public final void run() {
      switch (this.type) {
         case 0:
            ControlSession session = (ControlSession) this.payload;
                // Nothing happens when the session is already in the requested state, so repeated
                // posts with the same flag are no-ops.
                if (session.active != this.flag) {
                    session.active = this.flag;
                    if (this.flag) {
                        // An options update queued while inactive left pendingUpdate set; becoming
                        // active now requests the camera future, adds DispatchTask type 0 as its
                        // listener on the session executor, and clears the flag so the request is
                        // made once.
                        if (session.pendingUpdate) {
                            EntrySetView camera = session.camera;
                            camera.getClass();
                            PreferenceFilter.from(FutureAdapter.getFuture(new TaskWrapper(23, camera))).addListener(new DispatchTask(0, session), session.executor);
                            session.pendingUpdate = false;
                        }
                    } else {
                        // Deactivation fails the waiting completer with OperationCanceledException
                        // and drops it, so later steps find no completer to finish.
                        CameraControl$OperationCanceledException cancelled = new CameraControl$OperationCanceledException("The camera control has became inactive.");
                        EditorHolder pending = session.callback;
                        if (pending != null) {
                            pending.setException(cancelled);
                            session.callback = null;
                        }
                    }
                }
            return;
         case 1:
            View view = (View) this.payload;
            // With flag set, the insets controller is tried first and returns on success; without
            // flag, or when no insets are found, the input method manager shows the keyboard
            // instead.
            if (this.flag) {
               InsetsHolder insets = ViewSupport.getInsets(view);
               if (insets != null) {
                  insets.controller.show();
                  return;
               }
            }
            InputMethods.getManager(view).showSoftInput(view, 1);
            break;
         case 2:
            InstallationRegistry registry = (InstallationRegistry) this.payload;
            boolean forceRefresh = this.flag;
            registry.getClass();
            InstallationEntry entry;
            // The entry is read while holding both the registry's class-wide lock and the lock
            // from TaskDispatcher.acquire; finally releases that lock even if readEntry throws,
            // and skips it when it is null.
            synchronized (InstallationRegistry.lock) {
               AppHandle app = registry.app;
               app.checkNotDeleted();
               TaskDispatcher fileLock = TaskDispatcher.acquire(app.context);
               try {
                  entry = registry.store.readEntry();
               } finally {
                  if (fileLock != null) {
                     fileLock.release();
                  }
               }
            }

            RegistrationStatus errorStatus;
            InstallationEntry updated;
            try {
               errorStatus = RegistrationStatus.REGISTER_ERROR;
               RegistrationStatus status = entry.status;
               // REGISTER_ERROR or UNREGISTERED entries are registered from scratch; any other
               // status only has its token fetched, and only when forced or the validator asks for
               // a refresh. Example: REGISTERED, not forced, still valid returns here with nothing
               // saved or notified.
               if (status != errorStatus && status != RegistrationStatus.UNREGISTERED) {
                  if (!forceRefresh && !registry.validator.needsRefresh(entry)) {
                     return;
                  }
                  updated = registry.fetchToken(entry);
               } else {
                  updated = registry.register(entry);
               }
            } catch (FirebaseInstallationsException e) {
               registry.notifyFailure(e);
               return;
            }

            // The new entry is saved and the change reported before listeners hear the outcome;
            // the cached id is updated only for a REGISTERED result.
            registry.save(updated);
            registry.onEntryChanged(entry, updated);
            RegistrationStatus registered = RegistrationStatus.REGISTERED;
            if (updated.status == registered) {
               registry.updateCachedId(updated.id);
            }

            // REGISTER_ERROR reports a generic failure, NOT_GENERATED or ATTEMPT_MIGRATION reports
            // the IOException asking for a retry, and every other status reports success with the
            // new entry.
            RegistrationStatus result = updated.status;
            if (result == errorStatus) {
               registry.notifyFailure(new FirebaseInstallationsException());
            } else if (result != RegistrationStatus.NOT_GENERATED && result != RegistrationStatus.ATTEMPT_MIGRATION) {
               registry.notifySuccess(updated);
            } else {
               IOException invalidId = new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
               registry.notifyFailure(invalidId);
            }
            break;
         default:
            CameraController controller = (CameraController) this.payload;
                // The flag is stored even when no open follows; an open is attempted only when it
                // is set and the controller is still PENDING_OPEN.
                controller.openAfterConfig = this.flag;
                if (controller.openAfterConfig && controller.state == CameraState.PENDING_OPEN) {
                    controller.tryOpen(false);
                }
      }

   }

    public ControlTask(Object payload, boolean flag, int type) {
        this.type = type;
        this.payload = payload;
        this.flag = flag;
    }
}
