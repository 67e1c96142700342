/*
 * Builds a dimension by dimensionY BitMatrix. It maps the centre of every output cell through a
 * projective transform into the source image and copies the bit found there. Rows are handled one
 * at a time in a reused float array of x,y pairs: the pairs are filled with cell centres,
 * transformed, pulled onto the image edge where they fall just outside it, and then sampled. A
 * point too far outside the image, or an index the source matrix rejects, aborts the whole
 * sampling with NotFoundException.
 */
package app.barcode;

import app.util.BitMatrix;
import app.util.Matrix3x3;

import com.google.zxing.NotFoundException;

public abstract class GridSampler {
    public static BitMatrix sampleGrid(BitMatrix bitsOriginal, int dimension, int dimensionY, Matrix3x3 matrix3x3) throws NotFoundException {
        if (dimension <= 0 || dimensionY <= 0) {
            throw NotFoundException.M;
        }
        BitMatrix bitMatrix = new BitMatrix(dimension, dimensionY);
        // Each row holds dimension points, and every point takes two floats, so a row of 5 cells
        // uses 10 entries.
        int pointCount = dimension * 2;
        float[] points = new float[pointCount];
        int width = bitsOriginal.width;
        int height = bitsOriginal.height;
        for (int y = 0; y < dimensionY; y++) {
            // Cells are sampled at their centres: output cell (3, 2) starts as (3.5, 2.5) before
            // transforming.
            float rowValue = y + 0.5f;
            for (int x = 0; x < pointCount; x += 2) {
                points[x] = (x / 2) + 0.5f;
                points[x + 1] = rowValue;
            }
            // max is odd and every pair starts at an even index, so stepping by 2 while below max
            // visits each pair's x entry exactly once.
            int max = pointCount - 1;
            // perspective transform of every point of the row
            for (int x = 0; x < max; x += 2) {
                float pointX = points[x];
                float pointY = points[x + 1];
                // Each point (x, y) becomes ((a*x + d*y + g) / w, (b*x + e*y + h) / w), with w =
                // c*x + f*y + i taken from the matrix fields.
                float denominator = matrix3x3.f * pointY + matrix3x3.c * pointX + matrix3x3.i;
                points[x] = (matrix3x3.d * pointY + matrix3x3.a * pointX + matrix3x3.g) / denominator;
                points[x + 1] = (matrix3x3.e * pointY + matrix3x3.b * pointX + matrix3x3.h) / denominator;
            }
            // points just outside the image are moved onto its border, first from the start
            boolean nudged = true;
            for (int offset = 0; offset < max && nudged; offset += 2) {
                // The cast truncates toward zero, so x = -0.7 gives 0 and needs no change. Only x
                // from -1.0 down to just above -2.0 gives -1. With width 100, x = 100.4 gives 100
                // and is pulled to 99.
                int pointX = (int) points[offset];
                int pointY = (int) points[offset + 1];
                if (pointX < -1 || pointX > width || pointY < -1 || pointY > height) {
                    throw NotFoundException.M;
                }
                // The scan stops at the first point that needed no adjustment, so only the run of
                // edge points at the start of the row is checked here.
                nudged = false;
                if (pointX == -1) {
                    points[offset] = 0.0f;
                    nudged = true;
                } else if (pointX == width) {
                    points[offset] = width - 1;
                    nudged = true;
                }
                if (pointY == -1) {
                    points[offset + 1] = 0.0f;
                    nudged = true;
                } else if (pointY == height) {
                    points[offset + 1] = height - 1;
                    nudged = true;
                }
            }
            // then from the end
            nudged = true;
            // The same check runs from the last pair backwards for the other end of the row.
            // Points in the middle are left to the bounds check in the sampling loop below.
            for (int offset = pointCount - 2; offset >= 0 && nudged; offset -= 2) {
                int pointX = (int) points[offset];
                int pointY = (int) points[offset + 1];
                if (pointX < -1 || pointX > width || pointY < -1 || pointY > height) {
                    throw NotFoundException.M;
                }
                nudged = false;
                if (pointX == -1) {
                    points[offset] = 0.0f;
                    nudged = true;
                } else if (pointX == width) {
                    points[offset] = width - 1;
                    nudged = true;
                }
                if (pointY == -1) {
                    points[offset + 1] = 0.0f;
                    nudged = true;
                } else if (pointY == height) {
                    points[offset + 1] = height - 1;
                    nudged = true;
                }
            }
            for (int offset = 0; offset < pointCount; offset += 2) {
                try {
                    if (bitsOriginal.get((int) points[offset], (int) points[offset + 1])) {
                        bitMatrix.set(offset / 2, y);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw NotFoundException.M;
                }
            }
        }
        return bitMatrix;
    }
}
