/*
 * Checks the example capture screen end to end. A back camera is registered and the activity is
 * built as the class the manifest resolves. Its preview surface is created and Scan is pressed. A
 * QR frame fed through the preview callback must then appear in the barcode text view.
 */
package com.milerio.android.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.milerio.android.ixsator.full.R;
import com.milerio.zxing.client.android.activity.CaptureExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CaptureExampleActivityTest {

    @Test
    public void aQrCodeShownAfterPressingScanIsShownAsText() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent().setClassName(app, CaptureExampleActivity.class.getName());
        // The manifest's entry may name a subclass of CaptureExampleActivity, so the resolved
        // class name is the one that gets built.
        ResolveInfo entry = app.getPackageManager().resolveActivity(start, 0);
        ActivityController<? extends CaptureExampleActivity> controller = Robolectric.buildActivity(
                Class.forName(entry.activityInfo.name).asSubclass(CaptureExampleActivity.class), start).setup();
        CaptureExampleActivity activity = controller.get();
        SurfaceView preview = activity.findViewById(R.id.capture_example_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        activity.scanButton.performClick();
        ShadowLooper.idleMainLooper();
        // The frame is sized for this screen's own camera manager, using the builder from the scan
        // screen test.
        byte[] frame = CaptureActivityV2Test.frameOf(activity.controller.cameraManager, "https://example.com/4711", BarcodeFormat.QR_CODE);
        // the first frame after a restart only asks for the one that is decoded
        for (int i = 0; i < 2; i++) {
            // Idling after each frame lets work posted to the main thread reach the text view
            // before the next frame or the check.
            shadowOf(activity.controller.cameraManager.camera).invokePreviewCallback(frame);
            ShadowLooper.idleMainLooper();
        }
        TextView barcode = activity.findViewById(R.id.capture_example_barcode);
        assertEquals("https://example.com/4711", barcode.getText().toString());
        // Torn down by hand, since this class has no @After.
        controller.pause().stop().destroy();
    }
}
