/*
 * Sends every touch on the view first to a gesture detector and then to a scale detector. Each
 * detector is built around a zoom listener that receives this object. Every event is reported as
 * consumed.
 */
package ocr.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.milerio.android.mlkitocrscanner.activity.OCRScannerActivity;

import cb.ui.ZoomGestureListener;
import cb.ui.ZoomScaleListener;

public final class TouchGestureListener implements View.OnTouchListener
{
  public final OCRScannerActivity   activity;
  public final ScaleGestureDetector scaleDetector;
  public final GestureDetector      gestureDetector;

  public TouchGestureListener( OCRScannerActivity activity, Context context )
  {
    this.activity = activity;
    this.scaleDetector = new ScaleGestureDetector( context, new ZoomScaleListener( this ) );
    this.gestureDetector = new GestureDetector( context, new ZoomGestureListener( this ) );
  }

  public final boolean handleScale( View view, MotionEvent event )
  { scaleDetector.onTouchEvent( event );
    // Returns true whatever the scale detector did with the event.
    return true; }

  @Override
  public final boolean onTouch( View view, MotionEvent event )
  { gestureDetector.onTouchEvent( event );
    handleScale( view, event );
    // Returning true keeps the rest of each gesture coming to this listener.
    return true;
  }
}
