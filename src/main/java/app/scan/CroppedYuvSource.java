/*
 * Presents a rectangle cut from a row-major luminance plane, the first sourceWidth*sourceHeight
 * bytes of a YUV frame, to ZXing as a LuminanceSource. The constructor checks that the crop fits
 * and stores a reference to the frame array. getMatrix and getRow copy bytes out on demand,
 * finding crop row y at offset (top+y)*sourceWidth+left.
 */
package app.scan;

import com.google.zxing.LuminanceSource;

public final class CroppedYuvSource extends LuminanceSource {
    public final byte[] yuvData;
    public final int sourceWidth;
    public final int sourceHeight;
    public final int left;
    public final int top;

    public CroppedYuvSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        // Rejects crops that run past the right or bottom edge, e.g. left 100 + width 600 >
        // dataWidth 640.
        if (width + left > dataWidth || height + top > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.yuvData = yuvData;
        this.sourceWidth = dataWidth;
        this.sourceHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override // com.google.zxing.LuminanceSource
    public final byte[] getMatrix() {
        int sourceWidth = this.sourceWidth;
        byte[] data = this.yuvData;
        int width = getWidth();
        int height = getHeight();
        // When the crop is the whole frame, the frame array itself is returned, so the caller
        // shares it.
        if (width == sourceWidth && height == this.sourceHeight) {
            return data;
        }
        int cropWidth = width;
        byte[] matrix = new byte[cropWidth * height];
        int offset = (this.top * sourceWidth) + this.left;
        // Full-width crop rows lie end to end in the frame, so one copy is enough.
        if (width == sourceWidth) {
            System.arraycopy(data, offset, matrix, 0, cropWidth * height);
            return matrix;
        }
        // Otherwise rows are copied one by one, stepping by the frame stride; for example, with
        // sourceWidth 640, top 10 and left 20, rows start at 6420, 7060, and so on.
        for (int y = 0; y < height; y++) {
            System.arraycopy(data, offset, matrix, cropWidth * y, cropWidth);
            offset += sourceWidth;
        }
        return matrix;
    }

    @Override // com.google.zxing.LuminanceSource
    public final byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller's buffer is reused only if it holds at least width bytes.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(this.yuvData, ((this.top + y) * this.sourceWidth) + this.left, row, 0, width);
        return row;
    }
}
