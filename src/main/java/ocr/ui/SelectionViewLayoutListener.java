/*
 * Finishes setting up the selection view after its layout pass. It shows the view and points the
 * view's weak state reference at the activity's current selection block. If that block has an
 * image, the image is loaded into the view.
 */
package ocr.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.milerio.android.mlkitocrscanner.activity.OCRScannerActivity;
import com.milerio.android.mlkitocrscanner.view.SelectionView;

import app.ocr.OcrBlock;

import java.lang.ref.WeakReference;

public final class SelectionViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  public final OCRScannerActivity activity;
  public final SelectionView      view;

  public SelectionViewLayoutListener( OCRScannerActivity activity, SelectionView view )
  {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public final void onGlobalLayout()
  {
    // Removed first, so later layout passes do not repeat this setup.
    view.getViewTreeObserver().removeOnGlobalLayoutListener( this );

    view.setVisibility( View.VISIBLE );

    OcrBlock viewState = activity.scannerState.selectionState;
    // The reference is created even when the state is null. The view then holds a reference to
    // null.
    view.viewStateRef = new WeakReference<>( viewState );

    if( viewState != null )
    {
      Bitmap image = viewState.image;
      if( image != null )
      { view.setBitmap( image ); }
    }
  }
}
