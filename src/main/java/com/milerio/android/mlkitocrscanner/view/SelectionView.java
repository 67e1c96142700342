/*
 * Draws an OCR image, scaled and rotated, with a box around each recognized text element, and lets
 * the user drag a rectangle to add elements to the block's layout, remove them from it or toggle
 * them in it. Everything except the live drag is kept in an OcrBlock held through a weak
 * reference, and setBitmap, setTextBlocks and the touch path log a warning and return when it is
 * gone. setBitmap computes the fit scale and the centred destination rect, setTextBlocks supplies
 * the elements, and onDraw maps each bounding box through that scale. onTouch turns DOWN and MOVE
 * events into a hitbox through buildHitbox, which also picks the mode from the drag's length and
 * direction, collects the intersecting elements into selection, and applies them to the layout on
 * UP. setBitmap reads the view's current width and height, so its scale only means something once
 * the view has been laid out.
 */
package com.milerio.android.mlkitocrscanner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.milerio.android.ixsator.full.R;

import com.google.mlkit.vision.text.Text;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import logging.Logger2;
import logging.LoggerFactory2;

import app.ocr.OcrBlock;

import reporting.ErrorReporter;

import selection.ElementSelection;

public class SelectionView extends View implements View.OnTouchListener {
    public static final Logger2 logger = LoggerFactory2.getLogger("mkocrs:ScannerActivity");
    public final float hitRadius;
    /**
     * Elements under the current drag rectangle. It is rebuilt on every DOWN or MOVE and emptied
     * on UP, after its contents have been merged into the block's layout.
     */
    public final ElementSelection selection = new ElementSelection();

    /** 0 = add to the layout, 1 = remove from the layout, 2 = toggle the touched elements */
    public int selectionMode;

    /**
     * Raw view coordinates of the last ACTION_DOWN. buildHitbox converts it again on each call, so
     * a MOVE depends on an earlier DOWN having set it.
     */
    public Point touchStart;

    /**
     * The drag rectangle in the unrotated canvas frame, with left <= right and top <= bottom.
     * onDraw draws it inside the rotated canvas, so it lines up with the image.
     */
    public Rect selectionRect;

    /**
     * Highlighted elements get this paint and all others get elementPaint; the drag rectangle uses
     * removeRectPaint in mode 1 and addRectPaint otherwise.
     */
    public final Paint selectedPaint;

    public final Paint elementPaint;

    public final Paint backgroundPaint;

    public final Paint addRectPaint;
    public final Paint removeRectPaint;
    /**
     * Holds the OcrBlock weakly, so the view does not keep it alive. It starts empty, and
     * getViewState returns null while no block is referenced or after the block has been
     * collected.
     */
    public WeakReference viewStateRef;

    public SelectionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.selectionMode = 0;
        // Unit code 5 is TypedValue.COMPLEX_UNIT_MM, so this is one millimetre in pixels;
        // buildHitbox treats drags shorter than twice this as taps.
        this.hitRadius = TypedValue.applyDimension(5, 1.0f, getResources().getDisplayMetrics());
        Paint paint = new Paint();
        this.selectedPaint = paint;
        paint.setColor(getResources().getColor(R.color.mlkitocr_colorElementSelected));
        this.selectedPaint.setStyle(Paint.Style.STROKE);
        this.selectedPaint.setStrokeWidth(3.0f);
        Paint paint2 = new Paint();
        this.elementPaint = paint2;
        paint2.setColor(getResources().getColor(R.color.mlkitocr_colorElement));
        this.elementPaint.setStyle(Paint.Style.STROKE);
        this.elementPaint.setStrokeWidth(2.0f);
        Paint paint3 = new Paint();
        this.backgroundPaint = paint3;
        paint3.setColor(-16777216);
        Paint paint4 = new Paint();
        this.addRectPaint = paint4;
        paint4.setColor(getResources().getColor(R.color.mlkitocr_colorSelectBoxAdd));
        this.addRectPaint.setStyle(Paint.Style.STROKE);
        this.addRectPaint.setStrokeWidth(4.0f);
        Paint paint5 = new Paint();
        this.removeRectPaint = paint5;
        paint5.setColor(getResources().getColor(R.color.mlkitocr_colorSelectBoxRemove));
        this.removeRectPaint.setStyle(Paint.Style.STROKE);
        this.removeRectPaint.setStrokeWidth(4.0f);
        this.viewStateRef = new WeakReference((OcrBlock)null);
        setOnTouchListener(this);
    }

    /**
     * The larger of the two image-to-view ratios becomes the scale stored in confidence, so the
     * whole image fits, and cropBounds centres the image along the other axis.
     */
    public final void setBitmap(Bitmap bitmap) {
        OcrBlock ocrBlock = this.getViewState();
        if (ocrBlock == null) {
            logger.warn("Tried to set coreBitmap while selectionViewState=null");
            return;
        }

        ocrBlock.image = bitmap;
        // A null bitmap is stored, but bounds, scale and cropBounds keep their old values and no
        // redraw is requested; onDraw then paints only the background.
        if (ocrBlock.image == null) {
            return;
        }
        ocrBlock.bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int width = this.getWidth();
        int height = this.getHeight();
        // At 90 or 270 the image is drawn turned sideways, so it is fitted against the view's
        // swapped dimensions.
        if (ocrBlock.lineIndex == 90 || ocrBlock.lineIndex == 270) {
            width = this.getHeight();
            height = this.getWidth();
        }

        float imgViewRatioW = (float)bitmap.getWidth() / (float)width;
        float imgViewRatioH = (float)bitmap.getHeight() / (float)height;
        // For example, a 2000x1000 bitmap in a 1000x1000 view gives ratios 2 and 1, so the scale
        // is 2 and the offset is round(500 - 500/2) = 250; cropBounds becomes (0,250,1000,750), a
        // 1000x500 image centred vertically.
        if (imgViewRatioW > imgViewRatioH) {
            ocrBlock.confidence = imgViewRatioW;
            float offsetCanvas = imgViewRatioW;
            int drawStartOffset = Math.round((float)height * 0.5F - (float)bitmap.getHeight() * 0.5F / offsetCanvas);
            ocrBlock.cropBounds = new Rect(0, drawStartOffset, width, height - drawStartOffset);
        } else {
            ocrBlock.confidence = imgViewRatioH;
            float offsetCanvas = imgViewRatioH;
            int drawStartOffset = Math.round((float)width * 0.5F - (float)bitmap.getWidth() * 0.5F / offsetCanvas);
            ocrBlock.cropBounds = new Rect(drawStartOffset, 0, width - drawStartOffset, height);
        }

        this.invalidate();
    }

    /**
     * Null blocks become an empty list, and non-null elements rebuild the layout from scratch.
     * Null elements or null lines clear the existing layout map and lines list in place, which
     * requires the block to already have them.
     */
    public final void setTextBlocks(List textBlocks, List elements, List lines) {
        OcrBlock ocrBlock = this.getViewState();
        if (ocrBlock == null) {
            logger.warn("Tried to set textBlocks while selectionViewState=null");
            return;
        }

        if (textBlocks == null) {
            ocrBlock.words = new ArrayList();
        } else {
            ocrBlock.words = textBlocks;
        }

        if (elements != null) {
            ElementSelection layout = new ElementSelection();
            layout.elementsByTop = new HashMap();

            for(int index = 0; index < elements.size(); ++index) {
                Text.Element element = (Text.Element) elements.get(index);
                layout.add(element);
            }

            ocrBlock.layout = layout;
        } else {
            ocrBlock.layout.elementsByTop.clear();
        }

        if (lines != null) {
            ocrBlock.lines = lines;
        } else {
            ocrBlock.lines.clear();
        }

        this.invalidate();
    }

    /**
     * Maps a touch point from view coordinates into the unrotated frame onDraw draws in, using the
     * rotation in lineIndex; any value other than 0, 90, 180 or 270 gives null. For example, at 90
     * in a 1080-wide view, a touch at (100,500) becomes (500,980). Each call returns a new Point,
     * which buildHitbox relies on when it swaps coordinates.
     */
    public final Point getCanvasCoordinates2(float x, float y) {
        OcrBlock ocrBlock = this.getViewState();
        if (ocrBlock == null) {
            logger.warn("getCanvasCoordinates() while selectionViewState=null");
            return null;
        } else {
            float adjustedX;
            float adjustedY;
            if (ocrBlock.lineIndex == 0) {
                adjustedX = x;
                adjustedY = y;
            } else if (ocrBlock.lineIndex == 90) {
                adjustedX = y;
                adjustedY = (float)this.getWidth() - x;
            } else if (ocrBlock.lineIndex == 270) {
                adjustedX = (float)this.getHeight() - y;
                adjustedY = x;
            } else {
                if (ocrBlock.lineIndex != 180) {
                    return null;
                }

                adjustedX = (float)this.getWidth() - x;
                adjustedY = (float)this.getHeight() - y;
            }

            return new Point((int)adjustedX, (int)adjustedY);
        }
    }

    public final OcrBlock getViewState() {
        return (OcrBlock)this.viewStateRef.get();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill happens before any rotation, so the whole view is covered, including the area
        // outside cropBounds.
        canvas.drawRect(0.0F, 0.0F, (float)canvas.getWidth(), (float)canvas.getHeight(), this.backgroundPaint);
        OcrBlock ocrBlock = getViewState();
        if (ocrBlock != null && ocrBlock.image != null) {
            // restoreToCount runs after the catch, so the rotation is undone even when drawing
            // fails partway.
            int saveCount = canvas.save();
            if (ocrBlock.lineIndex == 90) {
                canvas.rotate(90.0F, 0.0F, 0.0F);
                // After rotating about the top-left corner, the translation brings the turned
                // image back onto the visible area.
                canvas.translate(0.0F, (float)(-canvas.getWidth()));
            } else if (ocrBlock.lineIndex == 270) {
                canvas.rotate(90.0F, 0.0F, 0.0F);
                canvas.translate(0.0F, (float)(-canvas.getWidth()));
                // The 270 case reuses the 90 setup and then flips both axes about the centre of
                // the rotated frame, which adds a further 180-degree turn.
                canvas.scale(-1.0F, -1.0F, (float)canvas.getHeight() / 2.0F, (float)canvas.getWidth() / 2.0F);
            } else if (ocrBlock.lineIndex == 180) {
                canvas.rotate(180.0F, (float)canvas.getWidth() / 2.0F, (float)canvas.getHeight() / 2.0F);
            }

            try {
                // Element boxes below use the same mapping as the bitmap: offset plus image
                // coordinate divided by the scale. With scale 2 and cropBounds top 250, a box top
                // of 100 is drawn at 250 + 50 = 300.
                canvas.drawBitmap(ocrBlock.image, ocrBlock.bounds, ocrBlock.cropBounds, (Paint)null);
                Iterator blockIterator = ocrBlock.words.iterator();

                while(blockIterator.hasNext()) {
                    Text.TextBlock element = (Text.TextBlock)blockIterator.next();
                    Iterator lineIterator = element.getLines().iterator();

                    while(lineIterator.hasNext()) {
                        Text.Line importer = (Text.Line)lineIterator.next();
                        Iterator elementIterator = importer.getElements().iterator();

                        while(elementIterator.hasNext()) {
                            Text.Element elements = (Text.Element)elementIterator.next();
                            Rect boundingBox = elements.getBoundingBox();
                            int bbLeft = 0;
                            int bbRight = 0;
                            int bbTop = 0;
                            int bbBottom = 0;
                            // An element without a bounding box is treated as a zero-size box at
                            // the image origin.
                            if (boundingBox != null) {
                                bbLeft = boundingBox.left;
                                bbRight = boundingBox.right;
                                bbTop = boundingBox.top;
                                bbBottom = boundingBox.bottom;
                            }

                            float drawLeft = (float)ocrBlock.cropBounds.left + (float)bbLeft / ocrBlock.confidence;
                            float drawRight = (float)ocrBlock.cropBounds.left + (float)bbRight / ocrBlock.confidence;
                            float drawBottom = (float)ocrBlock.cropBounds.top + (float)bbBottom / ocrBlock.confidence;
                            float drawTop = (float)ocrBlock.cropBounds.top + (float)bbTop / ocrBlock.confidence;
                            // The right edge is clamped so a box cannot be drawn past the image's
                            // right side.
                            if (!(drawRight <= (float)ocrBlock.cropBounds.right)) {
                                drawRight = (float)ocrBlock.cropBounds.right;
                            }

                            boolean isInLayout = ocrBlock.layout.contains(elements);
                            boolean isInSelection = this.selection.contains(elements);
                            boolean isMarkedAsSelected = this.selectionMode == 1;
                            // In remove mode (1) this reduces to inLayout && !inSelection; in
                            // other modes it is inLayout || inSelection. So a remove drag shows
                            // the covered elements unhighlighted before UP removes them.
                            boolean isHighlighted = isInLayout && (!isInSelection || !isMarkedAsSelected) || isInSelection && !isMarkedAsSelected;
                            canvas.drawRect(drawLeft, drawTop, drawRight, drawBottom, isHighlighted ? this.selectedPaint : this.elementPaint);
                        }
                    }
                }

                if (this.selectionRect != null) {
                    canvas.drawRect(this.selectionRect, this.selectionMode == 1 ? this.removeRectPaint : this.addRectPaint);
                }
            } catch (RuntimeException exception) {
                // A RuntimeException while drawing is reported rather than thrown, and whatever
                // was already drawn stays for this frame.
                ErrorReporter.getInstance().recordException(exception);
            }

            canvas.restoreToCount(saveCount);
        }

    }

    /**
     * DOWN and MOVE rebuild the drag rectangle and the selection under it. UP applies the
     * selection to the layout according to selectionMode. Any other action returns false and
     * changes nothing.
     */
    @Override
    public final boolean onTouch(View androidView, MotionEvent motionEvent) {
        Rect selectionRect = null;
        OcrBlock ocrBlock = this.getViewState();
        if (ocrBlock == null) {
            logger.warn("onTouch() while selectionViewState=null");
            return false;
        } else {
            float xCursor;
            float yCursor;
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN && motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                } else {
                    //update selections
                    ArrayList allSelectedElements = new ArrayList();
                    // The selection is stored as lists keyed by top; flattening them gives one
                    // list of every covered element.
                    HashMap selectedByTop = this.selection.elementsByTop;
                    Iterator lineIterator = selectedByTop.values().iterator();

                    while(lineIterator.hasNext()) {
                        allSelectedElements.addAll((List)lineIterator.next());
                    }

                    Iterator elementIterator = allSelectedElements.iterator();

                    while(elementIterator.hasNext()) {
                        Text.Element element = (Text.Element)elementIterator.next();
                        // Mode 0 adds only elements not yet in the layout, so repeating an add
                        // drag creates no duplicates.
                        if (this.selectionMode == 0 && !ocrBlock.layout.contains(element)) {
                            ocrBlock.layout.add(element);
                        } else if (this.selectionMode == 1) {
                            ElementSelection layout = ocrBlock.layout;
                            Rect boundingBox = element.getBoundingBox();
                            // Removal looks in the layout's list for the element's bounding-box
                            // top (0 when it has no box) and drops the match ElementSelection.find
                            // returns; if there is no such list or match, nothing is removed.
                            Integer position = boundingBox != null ? boundingBox.top : 0;
                            List previousLine = (List)layout.elementsByTop.get(position);
                            if (previousLine != null) {
                                Text.Element match = ElementSelection.find(previousLine, element);
                                if (match != null) {
                                    previousLine.remove(match);
                                }
                            }
                        } else if (this.selectionMode == 2 && !ocrBlock.layout.contains(element)) {
                            ocrBlock.layout.add(element);
                        } else if (this.selectionMode == 2) {
                            ElementSelection layout = ocrBlock.layout;
                            Rect boundingBox = element.getBoundingBox();
                            Integer position = boundingBox != null ? boundingBox.top : 0;
                            List previousLine = (List)layout.elementsByTop.get(position);
                            if (previousLine != null) {
                                Text.Element match = ElementSelection.find(previousLine, element);
                                if (match != null) {
                                    previousLine.remove(match);
                                }
                            }
                        }
                    }

                    // invalidate only schedules a redraw, and that redraw runs after selectionRect
                    // is nulled below, so the rectangle disappears.
                    selectedByTop.clear();
                    this.invalidate();
                    this.selectionRect = null;
                    return true;
                }
            } else {
                xCursor = motionEvent.getX();
                yCursor = motionEvent.getY();
                // Only DOWN records the start point; MOVE keeps the original anchor, so the
                // rectangle grows from where the finger landed.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.touchStart = new Point((int)xCursor, (int)yCursor);
                }

                // buildHitbox also sets this.selectionRect and selectionMode. A null result means
                // the block is gone or the rotation is unsupported.
                selectionRect = this.buildHitbox(xCursor, yCursor);
                if (selectionRect == null) {
                    return false;
                }

                // collect the elements that intersect the selection rectangle
                this.selection.elementsByTop.clear();
                // Because the selection is rebuilt from scratch on each event, shrinking the
                // rectangle drops elements it no longer covers.
                Iterator blockIterator = ocrBlock.words.iterator();

                while(blockIterator.hasNext()) {
                    Text.TextBlock textElementContainer = (Text.TextBlock)blockIterator.next();
                    Iterator lineIterator = textElementContainer.getLines().iterator();

                    while(lineIterator.hasNext()) {
                        Text.Line importer = (Text.Line)lineIterator.next();
                        Iterator elementIterator = importer.getElements().iterator();

                        while(elementIterator.hasNext()) {
                            Text.Element textElement = (Text.Element)elementIterator.next();
                            Rect boundingBox = textElement.getBoundingBox();
                            int bbLeft = 0;
                            int bbRight = 0;
                            int bbTop = 0;
                            int bbBottom = 0;
                            if (boundingBox != null) {
                                bbLeft = boundingBox.left;
                                bbRight = boundingBox.right;
                                bbTop = boundingBox.top;
                                bbBottom = boundingBox.bottom;
                            }

                            // This is the same mapping as in onDraw, but rounded to whole pixels
                            // and without the right-edge clamp.
                            int drawLeft = Math.round((float)ocrBlock.cropBounds.left + (float)bbLeft / ocrBlock.confidence);
                            int drawTop = Math.round((float)ocrBlock.cropBounds.top + (float)bbTop / ocrBlock.confidence);
                            int drawRight = Math.round((float)ocrBlock.cropBounds.left + (float)bbRight / ocrBlock.confidence);
                            int drawBottom = Math.round((float)ocrBlock.cropBounds.top + (float)bbBottom / ocrBlock.confidence);
                            // The overlap test is inclusive, so edges that merely touch count: a
                            // rect right edge of 100 and a box left edge of 100 select the box.
                            if (this.selectionRect.left <= drawRight && this.selectionRect.right >= drawLeft && this.selectionRect.top <= drawBottom && this.selectionRect.bottom >= drawTop) {
                                this.selection.add(textElement);
                            }
                        }
                    }
                }

                this.invalidate();
                return true;
            }
        }
    }

    @Nullable
    private Rect buildHitbox(float x, float y) {
        Rect hitbox = null;
        OcrBlock ocrBlock = this.getViewState();
        if (ocrBlock == null) {
            logger.warn("buildHitbox() while selectionViewState=null");
        } else {
            Point firstPoint = this.touchStart;
            Point endPoint = this.getCanvasCoordinates2((float)firstPoint.x, (float)firstPoint.y);
            Point start = this.getCanvasCoordinates2(x, y);
            if (endPoint != null && start != null) {
                boolean moveUpLeft = true;
                // The direction is judged on the unswapped points: only a current point both left
                // of and above the start gives remove, and any other direction gives add.
                if (endPoint.x > start.x && endPoint.y > start.y) {
                    moveUpLeft = false;
                }

                // a short drag counts as a tap
                double dist = Math.sqrt(Math.pow(start.x - endPoint.x, 2.0D) + Math.pow(start.y - endPoint.y, 2.0D));
                // For example, with a 10 px hitRadius the threshold is 20. From (100,100), a drag
                // to (110,105) spans about 11.2 and toggles, a drag to (40,30) removes, and a drag
                // to (200,50) adds.
                if (dist < (double)(this.hitRadius * 2.0F)) {
                    this.selectionMode = 2;
                } else {
                    this.selectionMode = moveUpLeft ? 0 : 1;
                }

                // Swapping each axis separately normalizes the corners: a start of (100,100) and a
                // current point of (40,130) give the rect (40,100,100,130). The Points are fresh,
                // so touchStart is unaffected.
                if (endPoint.x > start.x) {
                    int swapX = endPoint.x;
                    endPoint.x = start.x;
                    start.x = swapX;
                }

                if (endPoint.y > start.y) {
                    int swapY = endPoint.y;
                    endPoint.y = start.y;
                    start.y = swapY;
                }

                hitbox = new Rect(endPoint.x, endPoint.y, start.x, start.y);
            } else {
                logger.warn("getCanvasCoordinates returned null");
            }
        }

        // The result is assigned even when it is null, so a failed conversion also clears the
        // drawn rectangle.
        return this.selectionRect = hitbox;
    }
}
