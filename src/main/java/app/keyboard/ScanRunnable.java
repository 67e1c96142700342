/*
 * Runs one of two jobs, chosen by the constructor through kind. Kind 0 carries a deferred scan
 * request: owner holds the ScanDeviceWrapper, lock the engine, ready the autoscan flag and pending
 * the scanner id, and run makes one handleScanRequest call. Kind 1 loops for a
 * CameraPreviewController. It waits on lock until pending holds a ByteBuffer frame or ready turns
 * false, passes each frame to the controller's FrameProcessor, and returns the buffer to the
 * camera.
 */
package app.keyboard;

import app.frame.FrameSize;
import camera.CameraPreviewController;
import app.scanner.handlers.FrameProcessor;

import java.nio.ByteBuffer;

public final class ScanRunnable implements Runnable
{
  public final int                kind;
  public final Object             owner;
  public final Object             lock;
  public boolean                  ready;
  public Comparable               pending;

  public ScanRunnable(ScanDeviceWrapper owner, ScanEngine engine, boolean autoscan, String id)
  {
    this.kind = 0;
    this.owner = owner;
    this.lock = engine;
    this.ready = autoscan;
    this.pending = id;
  }

  /**
   * Wakes the waiting loop; false ends it once any frame in progress is finished, while true only
   * updates the flag.
   */
  public void setReady(boolean ready)
  {
    synchronized (lock)
    {
      this.ready = ready;
      lock.notifyAll();
    }
  }

  public ScanRunnable(CameraPreviewController controller)
  {
    this.kind = 1;
    this.owner = controller;
    this.lock = new Object();
    // Starts ready with no pending frame, so run waits until a frame is stored in pending and lock
    // is notified.
    this.ready = true;
  }

  @Override
  public final void run()
  {
    switch (kind)
    {
      case 0:
      {
        boolean autoscan = this.ready;
        String id = (String)this.pending;
        ((ScanDeviceWrapper)this.owner).handleScanRequest((ScanEngine)this.lock, autoscan, id);
        return;
      }
      default:
        while (true)
        {
          ByteBuffer data;
          synchronized (this.lock)
          {
            // wait for the next frame, stop when no longer ready or interrupted
            while (ready && this.pending == null)
            {
              try
              {
                this.lock.wait();
              }
              catch (InterruptedException exception)
              {
                // An interrupt ends the loop without processing any frame that is still pending.
                return;
              }
            }
            
            if (!ready)
              return;
            
            // The frame is taken and pending cleared inside the lock, so a new frame can be stored
            // while this one is processed.
            data = (ByteBuffer) this.pending;
            this.pending = null;
          }
          
          // The finally block hands the buffer's backing array back to the camera even when
          // processing fails; array() requires an array-backed buffer.
          try
          {
            // Frame size, orientation and facing are read anew for each frame while processorLock
            // is held.
            synchronized (((CameraPreviewController)this.owner).processorLock)
            {
              CameraPreviewController controller = (CameraPreviewController)this.owner;
              FrameProcessor processor = controller.frameProcessor;
              
              int width = controller.previewSize.getWidth();
              int height = controller.previewSize.getHeight();
              int rotation = controller.orientation;
              int facing = controller.facing;
              
              FrameSize frame = new FrameSize();
              
              frame.width  = width;
              frame.height = height;
              frame.rotation = rotation;
              frame.facing = facing;
              
              processor.setFrame(data, frame, controller.graphicOverlay);
            }
          }
          catch (Exception exception)
          {
            // An exception from the processor is only logged, and the loop goes on to the next
            // frame.
            CameraPreviewController.LOG.error("Exception thrown from receiver.", exception);
          }
          finally
          {
            ((CameraPreviewController)this.owner).camera.addCallbackBuffer(data.array());
          }
        }
    }
  }
}
