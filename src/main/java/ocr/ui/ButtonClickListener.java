/*
 * Handles clicks for two buttons of the scanner screen, with the button picked by the action code
 * set at construction. Each handler reads the activity's shared scannerState and branches on
 * whether selection mode is on. Outside selection mode, action 0 swaps the lens and rebinds the
 * camera, and any other action shows the progress bar and starts a picture capture. Inside
 * selection mode, action 0 empties the current block's elementsByTop and redraws the view, and any
 * other action calls returnScannedText with null.
 */
package ocr.ui;

import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;

import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.mlkitocrscanner.activity.OCRScannerActivity;
import com.milerio.android.mlkitocrscanner.view.SelectionView;

import app.ocr.OcrBlock;
import capture.ProgressCallback;
import state.ScannerState;

/**
 * {@link ButtonClickListener} - Listen to button clicks in {@link OCRScannerActivity}
 * <p>
 * Each button click triggers the appropriate action for either the selection mode or the
 * scanning mode of {@link OCRScannerActivity}.
 */
public final class ButtonClickListener implements View.OnClickListener
{
  /**
   * Action code: 0 routes clicks to toggleLensOrClearSelection, and every other value routes them
   * to captureOrReturnText.
   */
  public final int                action;
  public final OCRScannerActivity activity;

  public ButtonClickListener( OCRScannerActivity activity, int action )
  {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick( View view )
  {
    switch( action )
    {
      case 0 : toggleLensOrClearSelection( view ); break;
      default : captureOrReturnText( view ); break;
    }
  }

  private void toggleLensOrClearSelection( View view )
  {
    ScannerState scannerState = activity.scannerState;
    if( !scannerState.selecting )
    {
      // Flips between 1 and 0, and any value other than 1 becomes 1. For example, 1 becomes 0 and
      // 0 becomes 1.
      if( scannerState.lensFacing == 1 )
      { scannerState.lensFacing = 0; }
      else
      { scannerState.lensFacing = 1; }
      // Called after the flip, so bindCamera runs with the updated lensFacing.
      activity.bindCamera();
    }
    else
    {
      SelectionView selectionView = activity.findViewById( R.id.ocr_selectionView );
      OcrBlock ocrBlock = selectionView.getViewState();
      // With no view state, the click only logs a warning and nothing is cleared.
      if( ocrBlock == null )
      {
        SelectionView.logger.warn( "unselectAll() while selectionViewState=null" );
      }
      else
      {
        ocrBlock.layout.elementsByTop.clear();
        // The map is emptied in place, so the view has to be invalidated before it redraws without
        // those elements.
        selectionView.invalidate();
      }
    }
  }

  private void captureOrReturnText( View view )
  {
    if( !activity.scannerState.selecting )
    {
      ImageCapture imageAnalysis = activity.imageAnalysis;
      ProgressBar progressBar = activity.findViewById( R.id.ocr_progressBar );
      progressBar.setVisibility( View.VISIBLE );
      // Taken just before takePicture and passed to the callback together with the progress bar
      // that was just made visible.
      long timestamp = SystemClock.elapsedRealtime();
      // The capture callback is delivered on the activity's main-thread executor.
      imageAnalysis.takePicture( ContextCompat.getMainExecutor( activity ), new ProgressCallback( activity, timestamp, progressBar ) );
    }
    else
    {
      activity.returnScannedText( null );
    }
  }
}
