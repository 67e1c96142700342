/*
 * Defines what a scanner component needs from its host: the activity, camera manager, handler and
 * viewfinder, plus callbacks to deliver a decoded result and to restart the preview.
 */
package app.scan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.client.android.ViewfinderView;

import com.google.zxing.Result;

import camera.CameraManager2;

public interface ScanHost {
    Activity getActivity();

    CameraManager2 getCameraManager();

    Handler getHandler();

    ViewfinderView getViewfinderView();

    void handleDecode(Result result, Bitmap barcode, float scaleFactor);

    void restartPreview();
}
