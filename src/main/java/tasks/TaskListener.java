package tasks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import app.scanner.handlers.FrameProcessor;
import logging.Logger2;
import logging.LoggerFactory2;

/**
 * Listener of the ML Kit scanner, by owner: a ScannerActivity is told when its camera has started
 * (CameraSourcePreview reads owner); a FrameProcessor hears a failed barcode detection, which is
 * logged and ends the frame, so that the next camera frame is processed.
 */
public final class TaskListener implements OnFailureListener {
    public static final Logger2 LOG = LoggerFactory2.getLogger("mlks:TaskListener");

    public final Object owner;

    public TaskListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        LOG.error("Barcode detection failed: " + e.getMessage(), e);
        if (owner instanceof FrameProcessor) {
            FrameProcessor processor = (FrameProcessor) owner;
            synchronized (processor) {
                processor.frame = null;
                processor.frameSize = null;
                processor.pendingData = null;
                processor.state = 0;
            }
        }
    }
}
