/*
 * Receives every tap, double-tap, press, scroll and fling callback from a GestureDetector and acts
 * on none of them. Each boolean callback returns false and the two void callbacks are empty, so
 * this listener reports no gesture as consumed and changes no state. Zooming reaches
 * ZoomController through ZoomScaleListener rather than through these callbacks.
 */
package cb.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import ocr.ui.TouchGestureListener;

public final class ZoomGestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener
{
  public final TouchGestureListener owner;

  public ZoomGestureListener( TouchGestureListener owner )
  {
    this.owner = owner;
  }


  /*
   * @see android.view.GestureDetector.OnDoubleTapListener#onSingleTapConfirmed(android.view.MotionEvent)
   */
  @Override
  public final boolean onSingleTapConfirmed( MotionEvent e )
  {
    return false;
  }


  /*
   * @see android.view.GestureDetector.OnDoubleTapListener#onDoubleTap(android.view.MotionEvent)
   */
  @Override
  public final boolean onDoubleTap( MotionEvent e )
  {
    // A double tap leaves the zoom unchanged here; zoom changes come from pinch handling in
    // ZoomScaleListener.
    return false;
  }


  /*
   * @see android.view.GestureDetector.OnDoubleTapListener#onDoubleTapEvent(android.view.MotionEvent)
   */
  @Override
  public final boolean onDoubleTapEvent( MotionEvent e )
  {
    return false;
  }


  /*
   * @see android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent)
   */
  @Override
  public final boolean onDown( MotionEvent e )
  {
    return false;
  }


  /*
   * @see android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent)
   */
  @Override
  public final void onShowPress( MotionEvent e )
  {
  }


  /*
   * @see android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent)
   */
  @Override
  public final boolean onSingleTapUp( MotionEvent e )
  {
    return false;
  }


  /*
   * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent)
   */
  @Override
  public final void onLongPress( MotionEvent e )
  {
  }


  /*
   * @see android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent,
   * float, float)
   */
  @Override
  public final boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY )
  {
    // Scroll distances are ignored, so dragging moves nothing through this listener.
    return false;
  }


  /*
   * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent,
   * float, float)
   */
  @Override
  public final boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY )
  {
    // Flings are ignored in the same way, and their velocities are never read.
    return false;
  }
}
