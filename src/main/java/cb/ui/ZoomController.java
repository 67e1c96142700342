/*
 * Keeps a zoom value inside a min/max range and tells an optional ZoomListener when the range or
 * the clamped value changes. setZoom stores the value already clamped, and getZoom clamps again on
 * read.
 */
package cb.ui;

public final class ZoomController
{
  public final ZoomListener listener;

  public float minZoom = 1;

  public float maxZoom = 1;

  public float zoom = 1;


  public ZoomController( ZoomListener listener )
  {
    this.listener = listener;
  }


  public final float getZoom()
  {
    return this.zoom < this.minZoom ? this.minZoom : (this.zoom > this.maxZoom ? this.maxZoom : this.zoom);
  }


  public final void setZoomRange( float minZoom, float maxZoom )
  {
    final boolean changed = !(this.minZoom == minZoom && this.maxZoom == maxZoom);

    // The stored zoom is not re-clamped here. For example, zoom 3 with a new range of 1..2 keeps
    // the field at 3, but getZoom returns 2.
    this.minZoom = minZoom;
    this.maxZoom = maxZoom;

    if( changed && this.listener != null )
    {
      this.listener.onZoomRangeChanged();
    }
  }


  public final boolean setZoom( float zoom, boolean isUserEvent )
  {
    zoom = (zoom < this.minZoom ? this.minZoom : (zoom > this.maxZoom ? this.maxZoom : zoom));

    final boolean changed = this.zoom != zoom;

    this.zoom = zoom;

    if( changed && this.listener != null )
    {
      this.listener.onZoomChanged( zoom, isUserEvent );
    }

    return changed;
  }
}
