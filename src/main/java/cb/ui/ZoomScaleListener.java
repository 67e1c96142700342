/*
 * Turns pinch gestures into zoom steps on the scanner activity's ZoomController. Each scale event
 * multiplies the current clamped zoom by the detector's factor, rounds the result to hundredths in
 * the direction of the pinch, and applies it with isUserEvent false.
 */
package cb.ui;

import android.view.ScaleGestureDetector;

import com.milerio.android.mlkitocrscanner.activity.OCRScannerActivity;

import ocr.ui.TouchGestureListener;

public final class ZoomScaleListener implements ScaleGestureDetector.OnScaleGestureListener
{
  public final TouchGestureListener owner;

  public ZoomScaleListener( TouchGestureListener owner )
  {
    this.owner = owner;
  }


  /*
   * @see android.view.ScaleGestureDetector.OnScaleGestureListener#onScale(android.view.ScaleGestureDetector)
   */
  @Override
  public final boolean onScale( ScaleGestureDetector detector )
  {
    OCRScannerActivity activity = this.owner.activity;

    // Scaled by 100 so the value below is rounded to two decimals in the gesture's direction. E.g. 1.5 * 1.2345 = 1.85175
    // becomes 185.175, then 186, then 1.86.
    float zoom = activity.zoomController.getZoom() * detector.getScaleFactor() * 100;

    zoom = (detector.getScaleFactor() > 1f ? (float) Math.ceil( zoom ) : (float) Math.floor( zoom )) / 100f;

    // setZoom clamps the value to the controller's range and notifies its listener only when the
    // stored value actually changes.
    activity.zoomController.setZoom( zoom, false );

    // True tells the detector the event was handled, so the next scale factor is measured from
    // this event rather than accumulated.
    return true;
  }


  /*
   * @see android.view.ScaleGestureDetector.OnScaleGestureListener#onScaleBegin(android.view.ScaleGestureDetector)
   */
  @Override
  public final boolean onScaleBegin( ScaleGestureDetector detector )
  {
    // Returning true lets the detector go on to deliver onScale calls for this gesture.
    return true;
  }


  /*
   * @see android.view.ScaleGestureDetector.OnScaleGestureListener#onScaleEnd(android.view.ScaleGestureDetector)
   */
  @Override
  public final void onScaleEnd( ScaleGestureDetector detector )
  {
  }
}
