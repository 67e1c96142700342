package ui;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.client.android.ViewfinderView;

/**
 * Hands the points that the readers find while decoding a frame to the viewfinder, which draws them
 * over the preview.
 */
public final class ResultCallback implements ResultPointCallback {
    public final ViewfinderView viewfinderView;

    public ResultCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.addPossibleResultPoint(point);
    }
}
