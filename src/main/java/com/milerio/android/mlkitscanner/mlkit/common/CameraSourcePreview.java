/*
 * Sizes a camera preview surface to its view bounds and starts the camera once a surface exists
 * and a start has been requested. The constructor adds a SurfaceView whose holder reports to a
 * SurfaceCallback created with this view. startRequested and surfaceAvailable are public flags set
 * outside this class, and cameraSource must be assigned before startCamera runs with both flags
 * true. Each onLayout gives every child the preview's aspect ratio and then calls startCamera.
 * startCamera opens the camera, starts the preview and the processing thread, tells the owning
 * ScannerActivity whether the torch is supported, and passes the rotated preview size to
 * graphicOverlay.
 */
package com.milerio.android.mlkitscanner.mlkit.common;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.milerio.android.mlkitscanner.mlkit.java.ScannerActivity;

import java.io.IOException;
import java.util.List;

import reporting.ErrorReporter;

import logging.Logger2;
import logging.LoggerFactory2;

import camera.CameraPreviewController;
import camera.SurfaceCallback;

import tasks.TaskListener;

import app.scanner.handlers.ZoomCallback;

import com.google.android.gms.common.images.Size;

/** Preview the camera image in the screen. */
public class CameraSourcePreview extends ViewGroup
{
  public static final Logger2 LOG = LoggerFactory2.getLogger("mlks:CamSrcPreview");

  public final Context context;
  public final SurfaceView surfaceView;
  /**
   * Cleared at the end of a full pass through startCamera, so each request leads to at most one
   * start sequence.
   */
  public boolean startRequested;
  public boolean surfaceAvailable;
  public CameraPreviewController cameraSource;

  public GraphicOverlay graphicOverlay;

  //==============================================================================================
  // Public
  //==============================================================================================

  public CameraSourcePreview(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    this.surfaceAvailable = false;
    this.startRequested = false;

    this.surfaceView = new SurfaceView(context);
    this.surfaceView.getHolder().addCallback(new SurfaceCallback(this));
    addView(this.surfaceView);
  }

  public final boolean isPortraitMode()
  {
    // Any orientation other than portrait, including an undefined one, is treated as landscape.
    final int orientation = this.context.getResources().getConfiguration().orientation;

    if (orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      return false;
    }
    if (orientation == Configuration.ORIENTATION_PORTRAIT)
    {
      return true;
    }

    return false;
  }

  public final void startCamera() throws IOException
  {
    // The call does nothing until both flags are true. With either flag false it returns without
    // touching cameraSource, which may still be null.
    if (this.surfaceAvailable && this.startRequested)
    {
      final CameraPreviewController source = this.cameraSource;
      final SurfaceHolder holder = this.surfaceView.getHolder();
      // Locking on the controller makes the null check and the camera creation one step for any
      // other code that holds the same lock.
      synchronized (source)
      {
        // The camera is opened only once
        if (source.camera == null)
        {
          source.camera = source.createCamera();
          final ZoomCallback parametersHandler = source.zoomCallback;
          if (parametersHandler != null)
          {
            // Zoom parameters are applied before the preview display is attached and the preview
            // starts.
            parametersHandler.applyZoomParameters(source.camera.getParameters());
          }
          source.camera.setPreviewDisplay(holder);
          source.camera.startPreview();

          // Each camera open gets a new thread, and setReady(true) is called before start(), so
          // the ready flag is already set when the thread begins.
          source.processingThread = new Thread(source.processingRunnable);
          source.processingRunnable.setReady(true);
          source.processingThread.start();

          final TaskListener startedListener = source.taskListener;
          if (startedListener != null)
          {
            // Tell the scanner whether the camera supports the torch
            boolean torchSupported = false;
            final Camera camera = source.camera;
            if (camera != null)
            {
              final List<String> flashModes = camera.getParameters().getSupportedFlashModes();
              // The torch counts as supported only when the camera lists FLASH_MODE_TORCH among
              // its flash modes. A null list counts as unsupported.
              torchSupported = (flashModes != null) && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
            }

            // The listener's owner is cast to ScannerActivity, so an owner of another type throws
            // ClassCastException, which onLayout catches as a RuntimeException.
            final ScannerActivity activity = (ScannerActivity) startedListener.owner;
            activity.controlsEnabled = torchSupported;
            if (activity.state.torchEnabled && torchSupported)
            {
              activity.cameraSource.enableTorch();
            }
            activity.updateControls();
          }
        }
      }
      // This schedules another onLayout. By the time it runs, startRequested has been cleared
      // below, so that second startCamera call does nothing.
      requestLayout();

      if (this.graphicOverlay != null)
      {
        final Size previewSize = this.cameraSource.previewSize;
        // Example: a 1280x720 preview gives min 720 and max 1280, so portrait passes 720x1280 to
        // the overlay and landscape passes 1280x720.
        final int min = Math.min(previewSize.getWidth(), previewSize.getHeight());
        final int max = Math.max(previewSize.getWidth(), previewSize.getHeight());
        if (isPortraitMode())
        {
          // Swap width and height sizes when in portrait, since it will be rotated by 90 degrees
          this.graphicOverlay.setCameraInfo(
              min,
              max,
              this.cameraSource.orientation);
        }
        else
        {
          this.graphicOverlay.setCameraInfo(
              max,
              min,
              this.cameraSource.orientation);
        }

        this.graphicOverlay.clearGraphics();
      }
      this.startRequested = false;
    }
  }

  //==============================================================================================
  // Overrides
  //==============================================================================================

  @Override
  public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom)
  {
    // These 320x240 defaults are used until the controller and its preview size exist.
    int width = 320;
    int height = 240;

    final CameraPreviewController source = this.cameraSource;
    if (source != null)
    {
      final Size size = source.previewSize;
      if (size != null)
      {
        width = size.getWidth();
        height = size.getHeight();
      }
    }

    // Swap width and height sizes when not in portrait
    if (!isPortraitMode())
    {
      final int tmp = width;
      //noinspection SuspiciousNameCombination
      width = height;
      height = tmp;
    }

    final int layoutWidth = right - left;
    final int layoutHeight = bottom - top;

    // Computes height and width for potentially doing fit width.
    int childWidth = layoutWidth;
    // Example in portrait: a 1280x720 preview keeps width 1280 and height 720, and a view 1080
    // wide gives childHeight 1080/720*1280 = 1920. In landscape the same preview is swapped to
    // 720x1280, and a 1920-wide view gives 1920/1280*720 = 1080.
    int childHeight = (int) (((float) layoutWidth / (float) height) * width);

    // If height is too tall using fit width, does fit height instead.
    if (childHeight > layoutHeight && !isPortraitMode())
    {
      childHeight = layoutHeight;
      childWidth = (int) (((float) layoutHeight / (float) width) * height);
    }

    for (int i = 0; i < getChildCount(); ++i)
    {
      // Every child, the SurfaceView included, is placed at the top-left corner with the same
      // size, so any leftover space lies at the right or bottom rather than being centered.
      getChildAt(i).layout(0, 0, childWidth, childHeight);
    }

    try
    {
      // Layout is where the camera gets started. Failures are logged and reported but not
      // rethrown, so the layout pass itself still completes.
      startCamera();
    }
    catch (final IOException | RuntimeException e)
    {
      LOG.error("Could not start camera source.", e);
      ErrorReporter.getInstance().recordException(e);
    }
  }

}
