/*
 * Feeds camera frames to an ML Kit barcode scanner one at a time. setFrame parks the newest frame
 * in the pending slot and starts work only when no frame is current. processPending promotes the
 * pending frame when state is 0. processFrame turns the NV21 bytes into a rotated bitmap, mirrored
 * and inverted where needed, and hands it to the detector, whose success and failure listeners
 * receive the result asynchronously. The frame and pending fields and state are shared between the
 * camera thread and those callbacks, and every change to them shown here is made under the
 * object's lock.
 */
package app.scanner.handlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import app.camera.ImageUtils;
import app.frame.FrameSize;
import app.scan.ScanMode;
import app.ui3.ViewHelper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import tasks.TaskListener;

import com.milerio.android.mlkitscanner.mlkit.common.GraphicOverlay;

import mlkit.barcode.BarcodeScanningProcessor;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class FrameProcessor
{
    /**
     * Decides whether frames are inverted: INVERTED inverts every pass, while
     * STANDARD_AND_INVERTED inverts only a pass with nonzero state.
     */
    public ScanMode mode;
    /**
     * 0 means the pending frame is taken next. A nonzero value keeps the current frame so that
     * processPending runs it again.
     */
    public int state;
    public ByteBuffer frame;
    public FrameSize frameSize;
    public ByteBuffer pendingFrame;
    public FrameSize pendingSize;
    public Object pendingData;

    public final synchronized void setFrame(final ByteBuffer byteBuffer, final FrameSize frameSize, final GraphicOverlay graphicOverlay)
    {
        this.pendingFrame = byteBuffer;
        this.pendingSize = frameSize;
        // Both current fields are null only when no frame is in flight. Otherwise the frame waits
        // in the pending slot, and a newer call overwrites it, so at most one frame is queued.
        if (this.frame == null && this.frameSize == null)
        {
            this.state = 0;
            this.processPending(graphicOverlay);
        }
    }

    public final void processFrame(final ByteBuffer byteBuffer, final FrameSize frameSize, final GraphicOverlay graphicOverlay)
    {
        // In STANDARD_AND_INVERTED mode only the second pass works on the inverted image.
        final boolean invert = (this.mode == ScanMode.STANDARD_AND_INVERTED) ? (this.state != 0) : (this.mode == ScanMode.INVERTED);
        ((Buffer) byteBuffer).rewind();
        final int limit = byteBuffer.limit();
        final byte[] data = new byte[limit];
        byteBuffer.get(data, 0, limit);
        Bitmap bitmap;
        try
        {
            final YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, frameSize.width, frameSize.height, null);
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // BitmapFactory cannot decode raw NV21, so the frame goes through a JPEG at quality
            // 80.
            yuvImage.compressToJpeg(new Rect(0, 0, frameSize.width, frameSize.height), 80, stream);
            final Bitmap decoded = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
            stream.close();
            final Bitmap source = invert ? ImageUtils.invert(decoded) : decoded;
            final Matrix matrix = new Matrix();
            matrix.postRotate(frameSize.rotation);
            // Rotation is applied first, then a horizontal flip for a nonzero facing; for example,
            // rotation 90 with facing 1 rotates by 90 and then mirrors.
            if (frameSize.facing != 0)
            {
                matrix.postScale(-1.0F, 1.0F);
            }
            bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        catch (final Exception e)
        {
            // Any failure while building the bitmap is logged, the frame is dropped and the
            // pending frame, if any, is taken next.
            ImageUtils.logger.error("Error: " + e.getMessage());
            synchronized (this)
            {
                this.frame = null;
                this.frameSize = null;
                this.state = 0;
                this.processPending(graphicOverlay);
            }
            return;
        }

        final InputImage image = InputImage.fromBitmap(bitmap, 0);
        // Requires this object to be a BarcodeScanningProcessor; any other subclass throws
        // ClassCastException here.
        final BarcodeScanner detector = ((BarcodeScanningProcessor) this).barcodeScanner;
        // The listeners attached to result receive the detector's barcode list on the main thread.
        final Task result = detector.process(image);
        // The ViewHelper carries this processor, the bitmap and the overlay to the success
        // callback.
        final ViewHelper successListener = new ViewHelper();
        successListener.extra = this;
        successListener.primary = bitmap;
        successListener.secondary = graphicOverlay;
        result.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener::onValue);
        result.addOnFailureListener(new TaskListener(this));
    }

    /**
     * Holds the lock while it runs, so processFrame's bitmap conversion also runs under the lock,
     * and setFrame blocks until it returns.
     */
    public final synchronized void processPending(final GraphicOverlay graphicOverlay)
    {
        if (this.state == 0)
        {
            this.frame = this.pendingFrame;
            this.frameSize = this.pendingSize;
            this.pendingFrame = null;
            this.pendingSize = null;
        }
        // With state 0 and nothing pending, both fields become null, which lets the next setFrame
        // start work at once.
        if (this.frame != null && this.frameSize != null)
        {
            this.processFrame(this.frame, this.frameSize, graphicOverlay);
        }
    }
}
