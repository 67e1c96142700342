package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import camera.CameraManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the camera preview: a dimmed border around the scan frame while scanning, with the
 * points the readers found in the last frame, and the decoded barcode image (resultBitmap) once a
 * result is shown.
 */
public final class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x60000000;
    private static final int RESULT_COLOR = 0xB0000000;
    private static final int FRAME_COLOR = 0xFFFF0000;

    public CameraManager2 cameraManager;
    public Bitmap resultBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager2 cameraManager) {
        this.cameraManager = cameraManager;
    }

    /** A point found in the frame being decoded (in the frame's upright coordinates). */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 3 / 4;
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(resultBitmap != null ? RESULT_COLOR : MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2.0f);
            paint.setColor(FRAME_COLOR);
            canvas.drawLine(frame.left, frame.centerY(), frame.right, frame.centerY(), paint);
            Point size = cameraManager != null ? cameraManager.previewSize : null;
            if (size != null) {
                // the preview fills the view; for a portrait screen the frame is the preview turned
                float scaleX = (float) width / (cameraManager.landscape ? size.x : size.y);
                float scaleY = (float) height / (cameraManager.landscape ? size.y : size.x);
                paint.setStyle(Paint.Style.FILL);
                for (ResultPoint point : possibleResultPoints) {
                    canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY, 6.0f, paint);
                }
            }
            possibleResultPoints.clear();
        }
    }
}
