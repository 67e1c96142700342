/*
 * Callbacks fired by ZoomController when its range or its clamped zoom changes.
 */
package cb.ui;

public interface ZoomListener
{
  void onZoomRangeChanged();

  void onZoomChanged( float zoom, boolean isUserEvent );
}
