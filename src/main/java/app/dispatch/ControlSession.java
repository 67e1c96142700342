/*
 * Holds the state that ControlTask, OptionsUpdateTask and DispatchTask read and change for one
 * camera control: whether it is active, whether an options update is waiting for activation, the
 * one outstanding completer, and the option config that applyConfig copies out.
 */
package app.dispatch;

import androidx.camera.core.impl.q0_2;
import androidx.camera.core.impl.t1_2;

import camera.EntrySetView;

import executors.SerialExecutor;

import futures.EditorHolder;

import java.util.Iterator;
import java.util.concurrent.Executor;

import processing.ImportStatus;

public final class ControlSession {
   public final EntrySetView camera;
   public final Executor executor;
   public boolean active;
   public boolean pendingUpdate;
   public EditorHolder callback;
   public final Object lock;
   public ImportStatus config;

   public ControlSession(EntrySetView camera, SerialExecutor executor) {
      this.active = false;
      this.pendingUpdate = false;
      this.lock = new Object();
      this.config = new ImportStatus(2);
      this.camera = camera;
      this.executor = executor;
   }

   // Copies every option of the current config into the given builder, overriding existing values.
   public final void applyConfig(ImportStatus builder) {
      // Holding lock keeps config and its options from being changed by another block synchronized
      // on the same object while the loop runs.
      synchronized (this.lock) {
         t1_2 current = this.config.options;

          q0_2 priority = q0_2.ALWAYS_OVERRIDE;
         Iterator optionIterator = current.l().iterator();

         while(optionIterator.hasNext()) {
             androidx.camera.core.impl.c_2 option = (androidx.camera.core.impl.c_2) optionIterator.next();
            builder.options.d(option, priority, current.g(option));
         }

      }
   }
}
