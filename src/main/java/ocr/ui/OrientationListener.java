/*
 * Turns raw orientation readings into a snapped rotation for the controls and passes every result
 * to the activity's rotateControls. A reading within 15 degrees of 0, 90, 180 or 270 snaps to a
 * rotation. Unknown readings and readings between those bands give -1.
 */
package ocr.ui;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.milerio.android.mlkitocrscanner.activity.OCRScannerActivity;

public final class OrientationListener extends OrientationEventListener
{
  public final OCRScannerActivity activity;

  public OrientationListener( OCRScannerActivity activity, Context context )
  {
    // SENSOR_DELAY_NORMAL sets how often the sensor reports readings.
    super( context, SensorManager.SENSOR_DELAY_NORMAL );
    this.activity = activity;
  }

  @Override
  public final void onOrientationChanged( int orientation )
  {
    int degree;
    if( orientation==OrientationEventListener.ORIENTATION_UNKNOWN )
    {
      degree = -1;
    }
    else if( ( ( orientation >= 0 ) && ( orientation <= 15 ) )
             || ( ( orientation >= 345 ) && ( orientation <= 360 ) ) )
    {
      degree = 0;
    }
    else if( ( orientation >= 75 ) && ( orientation <= 105 ) )
    {
      // The mapping is mirrored: a reading of 100 gives 270 and a reading of 270 gives 90, while 0
      // and 180 map to themselves.
      degree = 270;
    }
    else if( ( orientation >= 165 ) && ( orientation <= 195 ) )
    {
      degree = 180;
    }
    else if( ( orientation >= 255 ) && ( orientation <= 285 ) )
    {
      degree = 90;
    }
    else
    {
      // Between the snap ranges the orientation is reported as undetermined
      degree = -1;
    }

    // Also called when degree is -1, so rotateControls must handle the undetermined value.
    activity.rotateControls( degree );
  }
}
