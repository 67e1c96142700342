/*
 * Hands a capture-option change to a ControlSession: updateOptions posts an OptionsUpdateTask
 * carrying the caller's completer onto the session's executor and returns a label naming the
 * operation.
 */
package app.dispatch;

import futures.EditorHolder;
import futures.OptionsUpdater;

import java.util.concurrent.Executor;

public final class CaptureOptionsSetter implements OptionsUpdater {
   public final int type;
   public final ControlSession owner;

   public CaptureOptionsSetter(ControlSession session, int type) {
      this.type = type;
      this.owner = session;
   }

   @Override
    public final Object updateOptions(EditorHolder completer) {
      // Type 0 posts task type 1 with the add label; any other type posts task type 0 with the
      // clear label.
      switch (this.type) {
         case 0:
            ControlSession addSession = this.owner;
            addSession.getClass();
            Executor executor = addSession.executor;
            executor.execute(new OptionsUpdateTask(addSession, completer, 1));
            return "addCaptureRequestOptions";
         default:
            ControlSession clearSession = this.owner;
            clearSession.getClass();
            clearSession.executor.execute(new OptionsUpdateTask(clearSession, completer, 0));
            return "clearCaptureRequestOptions";
      }
   }
}
