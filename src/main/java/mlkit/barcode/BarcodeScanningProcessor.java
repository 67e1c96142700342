/*
 * Builds an ML Kit barcode scanner limited to the formats a caller asks for, and keeps the scan
 * mode it is given. The constructor folds the list of ML Kit format flags into one bitmask before
 * creating the client. FORMAT_MAP translates ML Kit's int format constants into the app's
 * ScanFormat values.
 */
package mlkit.barcode;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;

import scan.model.ScanFormat;

import app.scan.ScanMode;

import app.scanner.handlers.FrameProcessor;

import java.util.HashMap;
import java.util.List;

import logging.Logger2;
import logging.LoggerFactory2;

public final class BarcodeScanningProcessor extends FrameProcessor {
	public static final Logger2 LOGGER = LoggerFactory2.getLogger("mlks:BarcodeScanningProcessor");

    public final BarcodeScanner barcodeScanner;

    /**
     * Keyed by ML Kit's int format constants; a constant not put here gives null from get.
     */
    public static final HashMap<Integer, ScanFormat> FORMAT_MAP;
    static {
        FORMAT_MAP = new HashMap<>();
        FORMAT_MAP.put(Barcode.FORMAT_AZTEC, ScanFormat.FORMAT_AZTEC);
        FORMAT_MAP.put(Barcode.FORMAT_CODABAR, ScanFormat.FORMAT_CODABAR);
        FORMAT_MAP.put(Barcode.FORMAT_CODE_128, ScanFormat.FORMAT_CODE_128);
        FORMAT_MAP.put(Barcode.FORMAT_CODE_39, ScanFormat.FORMAT_CODE_39);
        FORMAT_MAP.put(Barcode.FORMAT_CODE_93, ScanFormat.FORMAT_CODE_93);
        FORMAT_MAP.put(Barcode.FORMAT_DATA_MATRIX, ScanFormat.FORMAT_DATA_MATRIX);
        FORMAT_MAP.put(Barcode.FORMAT_EAN_13, ScanFormat.FORMAT_EAN_13);
        FORMAT_MAP.put(Barcode.FORMAT_EAN_8, ScanFormat.FORMAT_EAN_8);
        FORMAT_MAP.put(Barcode.FORMAT_ITF, ScanFormat.FORMAT_ITF);
        FORMAT_MAP.put(Barcode.FORMAT_PDF417, ScanFormat.FORMAT_PDF417);
        FORMAT_MAP.put(Barcode.FORMAT_QR_CODE, ScanFormat.FORMAT_QR_CODE);
        FORMAT_MAP.put(Barcode.FORMAT_UNKNOWN, ScanFormat.FORMAT_UNKNOWN);
        FORMAT_MAP.put(Barcode.FORMAT_UPC_A, ScanFormat.FORMAT_UPC_A);
        FORMAT_MAP.put(Barcode.FORMAT_UPC_E, ScanFormat.FORMAT_UPC_E);
    }

    /**
     * formats is a raw list whose elements must be Integer ML Kit format flags, since any other
     * element type fails the casts with ClassCastException; a null or empty list leaves the mask
     * at 0.
     */
    public BarcodeScanningProcessor(List formats, ScanMode scanMode) {
		this.mode = ScanMode.STANDARD;
        int formatsBitMap = 0;
        if (formats != null && !formats.isEmpty()) {
            int i = 1;

            // Elements after the first are copied out; with a single element this array is empty
            // and only the first flag is used.
            int[] additionalScanFormats = new int[formats.size() - 1];
            while (i < formats.size()) {
                Integer format = (Integer) formats.get(i);
                additionalScanFormats[i - 1] = format;

                i++;
            }

            int firstFormat = (Integer) formats.get(0);

            for(int index = 0; index < additionalScanFormats.length; ++index) {
                int format = additionalScanFormats[index];
                // OR-ing the flags, for example FORMAT_QR_CODE with FORMAT_EAN_13, gives one mask
                // that enables both formats.
                firstFormat |= format;
            }

			formatsBitMap = firstFormat;
        }

        // The given mode replaces the STANDARD value assigned at the start of the constructor.
        this.mode = scanMode;
        // One ML Kit barcode scanner for all the flags in the mask; a mask of 0 reads all formats.
        barcodeScanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(formatsBitMap).build());
    }
}
