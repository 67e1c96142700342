/*
 * Converts an ImageFrame holding a bitmap (format -1) into a direct ByteBuffer. The buffer holds a
 * full-size luma plane followed by interleaved V/U bytes, one pair for each 2x2 block of pixels.
 * Colors come from Bitmap.getPixels and become YUV through integer fixed-point sums. sneakyThrow
 * lets the method raise the checked MlKitException without a throws clause.
 */
package app.barcode;

import android.graphics.Bitmap;
import android.os.Build;

import com.google.mlkit.common.MlKitException;

import java.nio.ByteBuffer;

import image.ImageFrame;
import validation.ImageChecks;

public abstract class ImageYuvConverter {
    // Writes a full-size Y plane followed by interleaved, subsampled V/U values
    public static ByteBuffer toYuv420Buffer(ImageFrame imageFrame) {
        Bitmap bitmap = imageFrame.bitmap;
        int format = imageFrame.format;
        if (format != -1) {
            if (format == 17) {
                ImageChecks.checkNotNull(null);
                throw null;
            }
            if (format == 35) {
                ImageChecks.checkNotNull(null);
                throw null;
            }
            // Any format other than -1 and the three values tested here raises MlKitException with
            // code 13.
            if (format != 842094169) {
                throw sneakyThrow(new MlKitException("Unsupported image format", 13));
            }
            ImageChecks.checkNotNull(null);
            throw null;
        }
        ImageChecks.checkNotNull(bitmap);
        if (Build.VERSION.SDK_INT >= 26) {
            // Bitmap.getPixels cannot read HARDWARE bitmaps, so these are first copied into a
            // software ARGB_8888 bitmap with the same mutability.
            if (bitmap.getConfig() == Bitmap.Config.HARDWARE) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable());
            }
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int chromaRows = (int) Math.ceil(height / 2.0d);
        int chromaWidth = (int) Math.ceil(width / 2.0d);
        // The size is the luma plane plus two bytes per chroma sample, with odd sides rounded up.
        // For example, a 5x3 bitmap needs 15 + (2 + 2) * 3 = 27 bytes.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(((chromaRows + chromaRows) * chromaWidth) + pixelCount);
        int chromaIndex = pixelCount;
        int row = 0;
        int lumaIndex = 0;
        int pixelIndex = 0;
        while (row < height) {
            int currentLuma = lumaIndex;
            int currentPixel = pixelIndex;
            for (int column = 0; column < width; column++) {
                int pixel = pixels[currentPixel];
                int nextLuma = currentLuma + 1;
                int red = (pixel >> 16) & 255;
                int green = (pixel >> 8) & 255;
                int blue = pixel & 255;
                // Luma is ((66R + 129G + 25B + 128) >> 8) + 16, and alpha is ignored. Black gives
                // 16; white gives (56100 + 128) >> 8 = 219, plus 16 = 235.
                allocateDirect.put(currentLuma, (byte) Math.min(255, ((((blue * 25) + (((red * 66) + (green * 129)) + 128)) >> 8) + 16)));
                // On an even row, row*width is even, so the flat index has the column's parity.
                // This picks the top-left pixel of each 2x2 block and writes exactly chromaWidth
                // pairs on chromaRows rows, which fills the buffer.
                if (row % 2 == 0 && currentPixel % 2 == 0) {
                    int nextChroma = chromaIndex + 1;
                    // V is written first and U second. For gray pixels (R = G = B) both weight
                    // sums are zero, so each byte is 128.
                    allocateDirect.put(chromaIndex, (byte) Math.min(255, (((((red * 112) - (green * 94)) - (blue * 18)) + 128) >> 8) + 128));
                    chromaIndex += 2;
                    allocateDirect.put(nextChroma, (byte) Math.min(255, (((((red * (-38)) - (green * 74)) + (blue * 112)) + 128) >> 8) + 128));
                }
                currentPixel++;
                currentLuma = nextLuma;
            }
            row++;
            pixelIndex = currentPixel;
            lumaIndex = currentLuma;
        }
        // Absolute puts leave the position at 0, so callers can read the buffer from its start.
        return allocateDirect;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
