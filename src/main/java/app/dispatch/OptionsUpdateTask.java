/*
 * Applies a queued options change to a ControlSession on its executor: a completer still waiting
 * is failed as replaced, the new completer takes its place, and if the session is active the
 * camera future is requested with DispatchTask type 0 as listener; otherwise pendingUpdate stays
 * set for ControlTask to act on when the session becomes active. Type 0 and the default branch
 * take identical steps.
 */
package app.dispatch;

import androidx.camera.core.CameraControl$OperationCanceledException;

import camera.EntrySetView;

import chain.PreferenceFilter;

import futures.EditorHolder;

import processing.TaskWrapper;

import util.FutureAdapter;

public final class OptionsUpdateTask implements java.lang.Runnable {
   public final int type;
   public final ControlSession owner;
   public final EditorHolder callback;

   public OptionsUpdateTask(ControlSession session, EditorHolder completer, int type) {
      this.type = type;
      this.owner = session;
      this.callback = completer;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 0:
            ControlSession camera2CamCon2 = this.owner;
            // pendingUpdate is set before the active check so an inactive session keeps the
            // request; it is cleared only after the listener is added.
            camera2CamCon2.pendingUpdate = true;
            CameraControl$OperationCanceledException replaced = new CameraControl$OperationCanceledException("Camera2CameraControl was updated with new options.");
            EditorHolder previous = camera2CamCon2.callback;
            // Only one completer is held at a time; the earlier caller learns its options were
            // superseded before this one is stored.
            if (previous != null) {
               previous.setException(replaced);
               camera2CamCon2.callback = null;
            }

            camera2CamCon2.callback = this.callback;
            if (camera2CamCon2.active) {
               EntrySetView c = camera2CamCon2.camera;
               c.getClass();
               PreferenceFilter.from(FutureAdapter.getFuture(new TaskWrapper(23, c))).addListener(new DispatchTask(0, camera2CamCon2), camera2CamCon2.executor);
               camera2CamCon2.pendingUpdate = false;
            }
            return;
         default:
            ControlSession camera2CamCon = this.owner;
            camera2CamCon.pendingUpdate = true;
            CameraControl$OperationCanceledException superseded = new CameraControl$OperationCanceledException("Camera2CameraControl was updated with new options.");
            EditorHolder earlier = camera2CamCon.callback;
            if (earlier != null) {
               earlier.setException(superseded);
               camera2CamCon.callback = null;
            }

            camera2CamCon.callback = this.callback;
            if (camera2CamCon.active) {
               EntrySetView cam = camera2CamCon.camera;
               cam.getClass();
               PreferenceFilter.from(FutureAdapter.getFuture(new TaskWrapper(23, cam))).addListener(new DispatchTask(0, camera2CamCon), camera2CamCon.executor);
               camera2CamCon.pendingUpdate = false;
            }
      }

   }
}
