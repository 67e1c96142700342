package app.capture;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import camera.CameraManager2;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.milerio.zxing.client.android.activity.CaptureExampleActivity;

import logging.Logger2;
import logging.LoggerFactory2;

 /** This class handles all the decoding messages for the Object detection service. */
public final class DecodeHandler extends Handler {

    /** Message restarting the preview and the frame requests. */
    static final int MSG_RESTART = 0;
    /** Message requesting the next preview frame for decoding. */
    static final int MSG_REQUEST_FRAME = 1;
    /** Message requesting an auto focus. */
    static final int MSG_AUTO_FOCUS = 2;
    /** Message carrying a preview frame to decode. */
    static final int MSG_DECODE = 3;
    
    /** The logger. */
    public static final Logger2 LOG = LoggerFactory2.getLogger("ExampleCo SimpleBarcodeDecoder");

    /** The state of the object detection. */
    public DecodeState state;

    /** The camera manager used to retrieve the current image. */
    public CameraManager2 camera;

    /** The decoder to detect object. */
    public MultiFormatReader reader;

    /** The count for failed detections. */
    public int failureCount;

    /** The capture delegate. */
    public CaptureDelegate captureDelegate;

    /** C'tor. */
    public DecodeHandler() {

    }

    /** {@inheritDoc} */
    @Override
    public void handleMessage(final Message message) {
        final int what = message.what;

        // Only the restart message is handled while the decoding isn't running.
        if ((what != MSG_RESTART) && (this.state != DecodeState.RUNNING)) {
            return;
        }       
          
        switch (what) {
        // Starts the loop: restart, then request frame, then decode, and on failure request a
        // frame again. The failure count starts over from 0.
        case MSG_RESTART:
            this.camera.startPreview();
            this.camera.requestPreviewFrame(this, MSG_REQUEST_FRAME);
            this.failureCount = 0;
            break;

        case MSG_REQUEST_FRAME:
            this.camera.requestPreviewFrame(this, MSG_DECODE);
            break;

        case MSG_AUTO_FOCUS:
            this.camera.requestAutoFocus();
            break;

        case MSG_DECODE:
            handleDecode(message);
            break;

        default:
            break;
        }
    }

    /**
     * Decodes the image.
     * 
     * @param message
     *            The message object.
     */
    private void handleDecode(final Message message) {
        final byte[] data;
        final int width;
        final int height;
        final Bitmap bitmap;
        Result rawResult;
        final PlanarYUVLuminanceSource cropped;
        final BinaryBitmap binary;
        boolean success;

        // A decode message carries the frame bytes in obj, its width in arg1 and its height in
        // arg2.
        data = (byte[]) message.obj;
        width = message.arg1;
        height = message.arg2;
        success = false;
        rawResult = null;

        cropped = this.camera.buildLuminanceSource(data, width, height);
        binary = retrieveBinaryBitmap(cropped);

        // When no source could be built, this is logged and handled like a frame without a
        // barcode, so the loop goes on.
        if (binary == null) {
            LOG.error("Error while retrieving the image");
        } else {
            final long start;
            start = System.currentTimeMillis();
            try {
                // Try each reader until one of them finds a barcode.
                rawResult = this.reader.decodeWithState(binary);
            } catch (ReaderException e) {
                // No barcode found in this frame.
            } finally {
                // Runs after every attempt, whether or not a barcode was found.
                this.reader.reset();
            }

            if (rawResult != null) {
                success = true;
            }
        }

        if (success) {
            // DONE ends the loop until resume() posts a restart.
            this.state = DecodeState.DONE;
            if (this.captureDelegate != null) {
                final int sw, sh;
                final int n, mask;
                int offset, rowOffset, x, y, color;
                final int[] pixels;
                final byte[] luminance;

                sw = cropped.getWidth();
                sh = cropped.getHeight();
                pixels = new int[sw * sh];
                n = 0xff000000;
                mask = 0xff;

                // Expand each luminance byte to an opaque grey pixel.
                luminance = cropped.getMatrix();
                offset = 0;
                for (y = 0; y < sh; y++) {
                    rowOffset = y * sw;
                    for (x = 0; x < sw; x++) {
                        color = luminance[offset + x] & mask;
                        // The mask turns the signed byte into a value from 0 to 255. Multiplying
                        // by 0x010101 copies it into red, green and blue, and the OR adds full
                        // alpha. Example: 0x80 becomes 0xff808080.
                        pixels[rowOffset + x] = (color * 0x010101) | n;
                    }
                    offset = offset + sw;
                }
                
                bitmap = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, sw, 0, 0, sw, sh);

                captureDelegate.inactivityTimer.scheduleInactivity();
                ((CaptureExampleActivity) captureDelegate.captureActivity)
                        .showResult(rawResult.getText(), bitmap);
            }

        } else {
            // Autofocus is requested only on exactly the third failure since the last restart.
            // Later failures don't request it again.
            if (++this.failureCount == 3) {
                this.camera.requestAutoFocus();
            }
            sendEmptyMessage(MSG_REQUEST_FRAME);
        }
    }

    /**
     * Creates the binary image.
     * 
     * @param cropped
     *            The cropped zxing source.
     * @return The compatible instance or {@code null}, if no source is available.
     */
    private BinaryBitmap retrieveBinaryBitmap(final PlanarYUVLuminanceSource cropped) {
        final BinaryBitmap binary;

        binary = null;
        if (cropped != null) {
            return new BinaryBitmap(new HybridBinarizer(cropped));
        }
        return binary;
    }
}
