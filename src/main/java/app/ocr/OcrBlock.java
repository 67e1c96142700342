/*
 * Holder with only public, mutable fields and no methods: text, bounding and crop rectangles, line
 * and word lists, a confidence value and a bitmap.
 */
package app.ocr;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.List;

import selection.ElementSelection;

public final class OcrBlock {
    public String text;
    public Rect bounds;
    public List lines;
    public ElementSelection layout;
    public float confidence;
    public int lineIndex;
    public Rect cropBounds;
    public List words;
    public Bitmap image;
}
