/*
 * A view that draws detection graphics over the camera preview and turns taps on barcode graphics
 * into selections. setCameraInfo and clearGraphics change shared state under lock and then request
 * a redraw. onDraw recomputes the view-to-preview scale and draws every graphic except
 * OverlayGraphic instances. onTouch recognizes short presses that did not drag, builds a 10 mm
 * square around the touch point and calls handleTap. handleTap toggles the first barcode graphic
 * whose box meets that square in selectedItems and, in single or first-single mode, asks the
 * hosting ScannerActivity to confirm. setSelectMode also copies the chosen mode into the scanner
 * settings through the selection-mode listener.
 */
package com.milerio.android.mlkitscanner.mlkit.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.milerio.android.mlkitscanner.mlkit.java.ScannerActivity;

import barcode.BarcodeUtils;

import scan.model.ScanImage;

import java.util.ArrayList;

import logging.Logger2;
import logging.LoggerFactory2;

import graphics.OverlayGraphic;
import graphics.Graphic;
import camera.CameraParametersListener;
import camera.ResultItem;

import mlkit.barcode.BarcodeGraphic;

import app.scanner.handlers.ZoomCallback;

import settings.ScanSettings;

/**
 * A view which renders a series of custom graphics to be overlaid on top of an associated preview
 * (i.e., the camera preview). Tapping a barcode graphic toggles its selection.
 */
public class GraphicOverlay extends View implements View.OnTouchListener {

    static final Logger2 LOG = LoggerFactory2.getLogger("mlks:GraphicOverlay");

    /**
     * Held here while reading or changing the preview size, orientation, graphics and
     * selectedItems, including while onDraw iterates graphics.
     */
    public final Object lock = new Object();
    public CameraParametersListener onSelectionModeSetListener;
    public int previewWidth;
    /**
     * scaleX and scaleY start at 1 and change only in onDraw, and only once both preview
     * dimensions are non-zero.
     */
    public float scaleX = 1;
    public int previewHeight;
    public float scaleY = 1;
    public int sensorOrientation = 0;

    public final ArrayList<Graphic> graphics = new ArrayList<>();
    /**
     * Selected results in the order they were tapped. A BarcodeGraphic's index field holds a
     * position in this list after a tap.
     */
    public final ArrayList<ResultItem> selectedItems;
    /**
     * Its bitmap is wrapped in a ScanImage for every item handleTap adds, so it is read on each
     * selecting tap.
     */
    public OverlayGraphic detectionSettings;
    public int detectionTimeFrame;
    public String lastResultValue;

    //==============================================================================================
    // Public
    //==============================================================================================

    public GraphicOverlay(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final Paint paint = new Paint();
        // A time of -1 means no time is set. selectMode starts at 4, which is first-single mode.
        pendingSelectTime = -1;
        selectMode = 4;
        selectedItems = new ArrayList<>();
        detectionTimeFrame = 500;
        lastResultValue = null;
        lastUpdateTime = -1;

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8.0f);


        this.setOnTouchListener(this);
    }

    public void setCameraInfo(final int previewWidth, final int previewHeight, final int orientation) {
        synchronized (this.lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.sensorOrientation = orientation;
        }
        // postInvalidate runs outside the lock and can be called from a thread other than the UI
        // thread.
        postInvalidate();
    }

    public final void clearGraphics() {
        synchronized (this.lock) {
            this.graphics.clear();
        }
        postInvalidate();
    }

    public RectF mTapArea;
    public float mTouchDownX;
    public float mTouchDownY;
    public long pendingSelectTime;
    /** 1 = single, 2 = multiple, 4 = first single, any other value = first. */
    public int selectMode;
    public long lastUpdateTime;

    /**
     * Numbers map as in the selectMode comment; unknown values are stored as first mode. The
     * listener is cast to ZoomCallback, so any other listener type throws here.
     */
    public void setSelectMode(int mode) {
        selectMode = mode;
        final CameraParametersListener listener = onSelectionModeSetListener;
        if (listener != null) {
            final String modeName;
            // Example: setSelectMode(3) stores 3 and writes SELECT_MODE_FIRST. handleTap then
            // treats 3 like any mode other than 1 and 4, without confirming.
            switch (mode) {
                case 1:
                    modeName = "SELECT_MODE_SINGLE";
                    break;
                case 2:
                    modeName = "SELECT_MODE_MULTIPLE";
                    break;
                case 4:
                    modeName = "SELECT_MODE_FIRST_SINGLE";
                    break;
                default:
                    modeName = "SELECT_MODE_FIRST";
                    break;
            }
            ((ScanSettings) ((ZoomCallback) listener).activity.state.settings).selectMode = modeName;
        }
    }

    public void setTimeFrameForDetection(int time) {
        detectionTimeFrame = time;
    }

    /**
     * For each selected item, compares displayValue, or rawValue when displayValue is null,
     * against value. Returns the first matching position, or -1 when nothing matches. A null value
     * never matches. handleTap calls this while already holding lock, which works because Java
     * monitors are reentrant.
     */
    public final int indexOfValue(String value) {
        int index = -1;

        synchronized (lock) {
            for (int i = 0; i < selectedItems.size(); i++) {
                ResultItem item = selectedItems.get(i);

                String itemValue = item.displayValue;
                if (itemValue == null) {
                    itemValue = item.rawValue;
                }

                if (itemValue != null && itemValue.equals(value)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public final void handleTap() {
        synchronized (lock) {

            // Only the first barcode graphic whose bounding box meets the tap area is toggled; the
            // break stops the loop after it.
            for (Graphic g : this.graphics) {
                if (g instanceof BarcodeGraphic) {
                    BarcodeGraphic graphic = (BarcodeGraphic) g;
                    if (RectF.intersects(graphic.getBoundingBox(), mTapArea)) {
                        // A non-negative index marks the graphic as currently selected.
                        if (graphic.index >= 0) {
                            // Already selected, remove
                            int index = indexOfValue(BarcodeUtils.keyOf(graphic.barcode));
                            if (index != -1) {
                                selectedItems.remove(index);
                            }
                        } else {
                            // Not selected, add
                            selectedItems.add(new ResultItem(graphic.barcode, new ScanImage(detectionSettings.bitmap)));
                        }
                        // The index is recomputed from the list rather than set directly. After a
                        // removal it becomes -1 unless another item has the same key, and after an
                        // add it points at the first item with that key.
                        graphic.index = indexOfValue(BarcodeUtils.keyOf(graphic.barcode));
                        // Modes 1 and 4 confirm after any tap that hits a barcode, including a tap
                        // that deselects one.
                        if (selectMode == 1 || selectMode == 4) {
                            ((ScannerActivity) getContext()).confirmSelection();
                        }
                        // A tap that hits a barcode resets the time set in onTouch, while a tap
                        // that hits nothing leaves it set.
                        pendingSelectTime = -1;
                        break;
                    }
                }
            }
        }

    }

    //==============================================================================================
    // Overrides
    //==============================================================================================

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        synchronized (this.lock) {
            // Zero preview sizes keep the previous scale and avoid a division by zero. Example: a
            // 1080x1920 view over a 720x1280 preview gives a scale of 1.5 on both axes.
            if ((this.previewWidth != 0) && (this.previewHeight != 0)) {
                this.scaleX = (float) this.getWidth() / this.previewWidth;
                this.scaleY = (float) this.getHeight() / this.previewHeight;
            }

            for (final Graphic graphic : this.graphics) {
                // OverlayGraphic instances stay in the list but are never drawn here.
                if (!(graphic instanceof OverlayGraphic)) {
                    graphic.draw(canvas);
                }
            }
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only DOWN and UP are consumed. Every other action falls through to return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Presses lasting 500 ms or more count as long clicks and are consumed without
                // selecting anything.
                long pressDuration = event.getEventTime() - event.getDownTime();
                // Long click: no need to handle tap event
                if (pressDuration >= 500L) {
                    return true;
                }

                // Drags get ignored
                final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // The finger must move less than the system touch slop on both axes, so a press
                // that ends away from where it started is ignored.
                if ((Math.abs(mTouchDownX - event.getX()) < touchSlop)
                        && (Math.abs(mTouchDownY - event.getY()) < touchSlop)) {
                    // We got a tap, compute a 10 mm square touch area and check for intersection with all
                    // bounding boxes of markers
                    final float boxHalfExtent =
                            TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_MM, 10, getResources().getDisplayMetrics()) / 2;
                    // Set 500 ms ahead before handleTap runs; handleTap resets it to -1 when the
                    // tap hits a barcode.
                    pendingSelectTime = SystemClock.elapsedRealtime()
                            + 500L;
                    mTapArea = new RectF(
                            event.getX() - boxHalfExtent,
                            event.getY() - boxHalfExtent,
                            event.getX() + boxHalfExtent,
                            event.getY() + boxHalfExtent);

                    handleTap();
                }
                return true;
        }
        return false;
    }

    /**
     * Replaces any earlier listener. setSelectMode reads the field each time it is called, so a
     * null listener stops later mode changes from reaching the settings.
     */
    public void setOnSelectionModeSet(CameraParametersListener onSelectionModeSet) {
        onSelectionModeSetListener = onSelectionModeSet;
    }
}
