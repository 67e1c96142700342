/*
 * Decodes a MaxiCode from an image holding only the axis-aligned symbol. The bounding box of the
 * set pixels is sampled as a 33-by-30 hexagonal module grid, the modules are packed into 144
 * six-bit codewords through MaxiCodeParser.BIT_NUMBERS, and decoder corrects them. The mode in the
 * first codeword then sets how many secondary codewords are kept and how the text is built, and
 * the mode is returned as metadata.
 */
package app.maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import app.util.BitMatrix;

import java.text.DecimalFormat;
import java.util.Map;

import parser.MaxiCodeParser;
import app.support.DispatchAdapter;

public final class MaxiCodeReader implements Reader {

    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    public final DispatchAdapter decoder = new DispatchAdapter(9);

    public MaxiCodeReader() {
    }

    /**
     * Returns {left, top, width, height} of the smallest box holding every set pixel, or null when
     * none is set, because right and bottom then stay -1. Each nonzero word widens left by its
     * lowest set bit and right by its highest, plus 32 columns per word index.
     */
    private static int[] findEnclosingRectangle(BitMatrix image) {
        int width = image.H;
        int height = image.L;
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;

        for (int y = 0; y < height; y++) {
            for (int x32 = 0; x32 < image.M; x32++) {
                int theBits = image.Q[image.M * y + x32];
                if (theBits != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    if (x32 * 32 < left) {
                        int bit = 0;
                        // Shifting left by 31 - bit keeps only bits 0 to bit, so the loop stops at
                        // the lowest set bit; theBits is nonzero, so it always ends.
                        while ((theBits << (31 - bit)) == 0) {
                            bit++;
                        }
                        if ((x32 * 32) + bit < left) {
                            left = (x32 * 32) + bit;
                        }
                    }
                    if (x32 * 32 + 31 > right) {
                        int bit = 31;
                        while ((theBits >>> bit) == 0) {
                            bit--;
                        }
                        if ((x32 * 32) + bit > right) {
                            right = (x32 * 32) + bit;
                        }
                    }
                }
            }
        }

        int width2 = right - left;
        int height2 = bottom - top;
        if (width2 < 0 || height2 < 0) {
            return null;
        }
        return new int[]{left, top, width2 + 1, height2 + 1};
    }

    /**
     * Samples the centre pixel of each module, and throws NotFoundException when the image has no
     * set pixel.
     */
    private static int[] extractPureBits(BitMatrix image) throws NotFoundException {
        int[] enclosingRectangle = findEnclosingRectangle(image);
        if (enclosingRectangle == null) {
            throw NotFoundException.M;
        }
        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];
        int matrixWidth = 30;
        int matrixHeight = 33;
        // One 32-bit word per row; a row holds all 30 modules.
        int[] matrix = new int[matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            // Row centre: with height 66, row 1 samples top + (66 + 33) / 33 = top + 3.
            int iTop = top + (((y * height) + (height / 2)) / matrixHeight);
            for (int x = 0; x < matrixWidth; x++) {
                // Odd rows shift right by half a module for the hexagonal layout. With width 60,
                // column 0 samples left + 1 on even rows and left + 60 / 30 = left + 2 on odd
                // ones.
                int iLeft = left + (((x * width) + (width / 2) + (((y & 0x01) * width) / 2)) / matrixWidth);
                if (image.get(iLeft, iTop)) {
                    // x / 32 is 0 for every x below 30, so each row is one word with module x at
                    // bit x.
                    matrix[x / 32 + y] |= 1 << (x & 0x1f);
                }
            }
        }
        return matrix;
    }

    @Override
    public Result decode(BinaryBitmap image, Map hints)
            throws ChecksumException, FormatException, NotFoundException {

        int[] bits = extractPureBits(image.getBlackMatrix());

        byte[] codewords = new byte[144];
        // Modules whose BIT_NUMBERS entry is negative are skipped. Each other module sets one bit,
        // most significant first within six-bit codewords, so bit 13 adds 16 to codeword 2.
        for (int row = 0; row < 33; row++) {
            int[] offset = MaxiCodeParser.BIT_NUMBERS[row];
            for (int col = 0; col < 30; col++) {
                int thisBit = offset[col];
                if (thisBit >= 0) {
                    boolean bit = (bits[col / 32 + row] >>> (col & 0x1f) & 1) != 0;
                    if (bit) {
                        codewords[thisBit / 6] |= (1 << (5 - (thisBit % 6)));
                    }
                }
            }
        }

        // The first 20 codewords are corrected before the mode is read from codewords[0], so the
        // mode comes from corrected data.
        decoder.correctErrors(codewords, 0, 10, 10, 0);

        byte[] datawords;
        // The mode is the low four bits of the first codeword; any mode outside 2 to 5 throws
        // FormatException.
        int mode = codewords[0] & 0x0F;

        switch (mode) {
            case 2:
            case 3:
            case 4:
                datawords = new byte[10 + 84];

                decoder.correctErrors(codewords, 20, 84, 40, 1);
                decoder.correctErrors(codewords, 20, 84, 40, 2);
                break;

            case 5:
                datawords = new byte[10 + 68];

                decoder.correctErrors(codewords, 20, 68, 56, 1);
                decoder.correctErrors(codewords, 20, 68, 56, 2);
                break;

            default:
                throw FormatException.getFormatInstance();
        }

        // Codewords 10 to 19 are left out. datawords holds the first 10 codewords, then those from
        // index 20, so mode 5 gives 10 + 68 = 78.
        System.arraycopy(codewords, 0, datawords, 0, 10);
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);

        String result = String.valueOf(mode);

        StringBuilder resultString = new StringBuilder(144);

        switch (mode) {
            case 2:
            case 3:
                String postcode;
                // Mode 2 reads a numeric postcode and a six-bit digit count, then zero-pads to
                // that count, so 1234 with count 5 gives 01234. Mode 3 reads six characters, each
                // a six-bit index into CHARACTER_SETS[0].
                if (mode == 2) {
                    int pc = MaxiCodeParser.readInt(datawords, new byte[] {
                            33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22,
                            23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2
                    });
                    DecimalFormat df = new DecimalFormat("0000000000".substring(0, MaxiCodeParser.readInt(datawords, new byte[] { 39, 40, 41, 42, 31, 32 })));
                    postcode = df.format(pc);
                } else {
                    postcode = String.valueOf(new char[] {
                            MaxiCodeParser.CHARACTER_SETS[0].charAt(MaxiCodeParser.readInt(datawords, new byte[] { 39, 40, 41, 42, 31, 32 })),
                            MaxiCodeParser.CHARACTER_SETS[0].charAt(MaxiCodeParser.readInt(datawords, new byte[] { 33, 34, 35, 36, 25, 26})),
                            MaxiCodeParser.CHARACTER_SETS[0].charAt(MaxiCodeParser.readInt(datawords, new byte[] { 27, 28, 29, 30, 19, 20})),
                            MaxiCodeParser.CHARACTER_SETS[0].charAt(MaxiCodeParser.readInt(datawords, new byte[] { 21, 22, 23, 24, 13, 14})),
                            MaxiCodeParser.CHARACTER_SETS[0].charAt(MaxiCodeParser.readInt(datawords, new byte[] { 15, 16, 17, 18, 7, 8})),
                            MaxiCodeParser.CHARACTER_SETS[0].charAt(MaxiCodeParser.readInt(datawords, new byte[] { 9, 10, 11, 12, 1, 2})),
                    });
                }

                // Country and service are zero-padded to three digits, so 5 becomes 005.
                DecimalFormat df = new DecimalFormat("000");
                String country = df.format(MaxiCodeParser.readInt(datawords, new byte[] { 53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
                String service = df.format(MaxiCodeParser.readInt(datawords, new byte[] { 55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));

                resultString.append(MaxiCodeParser.readText(datawords, 10, 84));
                // If the text opens with the seven-character header of [)>, RS, 01 and GS, the
                // postcode, country and service fields go in at index 9, two characters past that
                // header. Otherwise they lead the text.
                if (resultString.toString().startsWith("[)>\u001E01\u001D")) {
                    resultString.insert(9, postcode + '\u001D' + country + '\u001D' + service + '\u001D');
                } else {
                    resultString.insert(0, postcode + '\u001D' + country + '\u001D' + service + '\u001D');
                }
                break;

            case 4:
                // These modes have no structured fields, so the text runs from dataword 1 to the
                // end, since 1 + 93 = 94.
                resultString.append(MaxiCodeParser.readText(datawords, 1, 93));
                break;

            case 5:
                resultString.append(MaxiCodeParser.readText(datawords, 1, 77));
                break;

            default:
                break;
        }

        Result r = new Result(resultString.toString(), datawords, NO_POINTS, BarcodeFormat.MAXICODE);
        if (result != null) {
            r.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, result);
        }
        return r;
    }

    /**
     * decode stores nothing on this reader, so there is nothing to clear.
     */
    @Override
    public void reset() {
        // do nothing
    }

}
