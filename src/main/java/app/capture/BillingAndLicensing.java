/*
 * Runs ZXing barcode decoding of camera preview frames across two threads: this handler on the
 * main thread and a DecodeThread with its own looper. The main handler asks the camera for a
 * preview frame to be sent to the decode thread. A frame that decodes reports success with a
 * thumbnail, and a frame that fails asks for the next one. The state field gates restarts:
 * restartPreviewAndDecode acts only in SUCCESS, which the constructor and each success set, so a
 * restart after stop (DONE) or while a frame is pending (PREVIEW) does nothing.
 */
package app.capture;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import app.scan.ScanHost;
import app.scan.ScanMode;
import camera.CameraManager2;

/**
 * The capture handler of the ZXing camera scanner (the name has nothing to do with licences): it
 * runs on the main thread, starts the preview, and feeds preview frames to a decode thread with a
 * MultiFormatReader until a barcode of one of the given formats is found. A result (message 1003,
 * obj Result, data "barcode_bitmap" and "barcode_scaled_factor") goes to ScanHost.handleDecode;
 * message 1006 restarts preview and decoding.
 */
public final class BillingAndLicensing extends Handler {
    public static final int MSG_DECODE_SUCCEEDED = 1003;
    public static final int MSG_DECODE_FAILED = 1004;
    public static final int MSG_DECODE = 1005;
    public static final int MSG_RESTART_PREVIEW = 1006;
    public static final int MSG_QUIT = 1007;

    private enum State { PREVIEW, SUCCESS, DONE }

    public final ScanHost host;
    public final CameraManager2 cameraManager;
    public final ScanMode scanMode;
    public final DecodeThread decodeThread;
    private State state;

    public BillingAndLicensing(ScanHost host, Collection<BarcodeFormat> formats, Map<DecodeHintType, Object> baseHints,
                               String characterSet, ScanMode scanMode, CameraManager2 cameraManager) {
        super(Looper.getMainLooper());
        this.host = host;
        this.cameraManager = cameraManager;
        this.scanMode = scanMode != null ? scanMode : ScanMode.STANDARD;
        // Hints go into a new EnumMap so the caller's baseHints map is left unchanged; formats and
        // charset are added only when given, otherwise any value already in the base hints stands.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (formats != null && !formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new DecodeThread(hints);
        decodeThread.start();
        // SUCCESS lets the restartPreviewAndDecode call below go through; starting in PREVIEW
        // would mean decoding never starts.
        state = State.SUCCESS;
        cameraManager.startPreview();
        // This call blocks in getHandler until the decode thread has made its handler.
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case MSG_DECODE_SUCCEEDED: {
                state = State.SUCCESS;
                Bundle bundle = message.getData();
                Bitmap barcode = null;
                // Without a bitmap in the data, the host gets a null bitmap and a scale factor of
                // 1.0.
                float scaleFactor = 1.0f;
                if (bundle != null && bundle.containsKey("barcode_bitmap")) {
                    barcode = bundle.getParcelable("barcode_bitmap");
                    scaleFactor = bundle.getFloat("barcode_scaled_factor", 1.0f);
                }
                host.handleDecode((Result) message.obj, barcode, scaleFactor);
                break;
            }
            // A frame with no barcode requests the next frame at once, so decoding runs
            // continuously until a success or stop.
            case MSG_DECODE_FAILED:
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                break;
            default:
                break;
        }
    }

    public void stop() {
        state = State.DONE;
        cameraManager.stopPreview();
        Handler decodeHandler = decodeThread.getHandler();
        // The quit message stops the decode looper; the join waits at most 500 ms, so stop returns
        // even if a decode is still running.
        Message.obtain(decodeHandler, MSG_QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Removes result messages posted before the quit, so the host gets no decode result after
        // stop.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
            host.restartPreview();
        }
    }

    /** The thread that decodes the preview frames. */
    public final class DecodeThread extends Thread {
        private final MultiFormatReader reader = new MultiFormatReader();
        private final Object lock = new Object();
        private Handler handler;

        DecodeThread(Map<DecodeHintType, Object> hints) {
            super("DecodeThread");
            reader.setHints(hints);
        }

        /**
         * Waits on lock until run has created the handler, because a Handler needs the decode
         * thread's looper; returns null if the waiting thread is interrupted.
         */
        public Handler getHandler() {
            synchronized (lock) {
                while (handler == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return null;
                    }
                }
                return handler;
            }
        }

        @Override
        public void run() {
            Looper.prepare();
            synchronized (lock) {
                handler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == MSG_DECODE) {
                            decode((byte[]) message.obj, message.arg1, message.arg2);
                        } else if (message.what == MSG_QUIT) {
                            Looper.myLooper().quit();
                        }
                    }
                };
                lock.notifyAll();
            }
            Looper.loop();
        }

        private void decode(byte[] data, int width, int height) {
            PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
            Result result = null;
            // STANDARD tries only the frame as it is and INVERTED only its inverted copy. Any
            // other mode tries the normal frame first and then the inverted one when the first
            // finds nothing.
            if (scanMode != ScanMode.INVERTED) {
                result = decode(source);
            }
            if (result == null && scanMode != ScanMode.STANDARD) {
                result = decode(source.invert());
            }
            if (result != null) {
                Message message = Message.obtain(BillingAndLicensing.this, MSG_DECODE_SUCCEEDED, result);
                int[] pixels = source.renderThumbnail();
                int thumbWidth = source.getThumbnailWidth();
                int thumbHeight = source.getThumbnailHeight();
                Bitmap bitmap = Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
                Bundle bundle = new Bundle();
                // A mutable copy: the scanner draws the result points into it.
                bundle.putParcelable("barcode_bitmap", bitmap.copy(Bitmap.Config.ARGB_8888, true));
                // The ratio of thumbnail width to source width, e.g. a 240-pixel thumbnail of a
                // 480-pixel source gives 0.5.
                bundle.putFloat("barcode_scaled_factor", (float) thumbWidth / source.getWidth());
                message.setData(bundle);
                message.sendToTarget();
            } else {
                Message.obtain(BillingAndLicensing.this, MSG_DECODE_FAILED).sendToTarget();
            }
        }

        private Result decode(LuminanceSource source) {
            try {
                // HybridBinarizer turns the luminance into black and white before the reader looks
                // for a barcode.
                return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                return null;
            } finally {
                // The reset in finally clears the reader's state after every attempt, found or
                // not, so one frame's state does not carry into the next.
                reader.reset();
            }
        }
    }
}
