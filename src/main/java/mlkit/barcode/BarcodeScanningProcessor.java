package mlkit.barcode;

import telemetry.MlKitLogger;
import telemetry.MlKitLoggingFactory;
import app.barcode.MlKitLoggingOptions;

import detector.BarcodeComponent;
import detector.BarcodeDetector;
import detector.BarcodeDetectorFactory;
import detector.ModuleSupport;

import scan.model.ScanFormat;

import mode.ScanMode;

import app.closeable.CacheKey;

import app.scanner.handlers.FrameProcessor;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import collection.FormatMap;

import logging.Logger2;
import logging.LoggerFactory2;

import registry.ComponentRegistry;

public final class BarcodeScanningProcessor extends FrameProcessor {
	public static final Logger2 LOGGER = LoggerFactory2.getLogger("mlks:BarcodeScanningProcessor");

    public final BarcodeDetector detector;

    /**
     * Maps detector bit flags to ScanFormat. Each known flag is a distinct power of two, so
     * several can be OR-ed into one mask.
     */
    public static final FormatMap FORMAT_MAP;
    static {
        FORMAT_MAP = new FormatMap();
        FORMAT_MAP.put(4096, ScanFormat.FORMAT_AZTEC);
        FORMAT_MAP.put(8, ScanFormat.FORMAT_CODABAR);
        FORMAT_MAP.put(1, ScanFormat.FORMAT_CODE_128);
        FORMAT_MAP.put(2, ScanFormat.FORMAT_CODE_39);
        FORMAT_MAP.put(4, ScanFormat.FORMAT_CODE_93);
        FORMAT_MAP.put(16, ScanFormat.FORMAT_DATA_MATRIX);
        FORMAT_MAP.put(32, ScanFormat.FORMAT_EAN_13);
        FORMAT_MAP.put(64, ScanFormat.FORMAT_EAN_8);
        FORMAT_MAP.put(128, ScanFormat.FORMAT_ITF);
        FORMAT_MAP.put(2048, ScanFormat.FORMAT_PDF417);
        FORMAT_MAP.put(256, ScanFormat.FORMAT_QR_CODE);
        FORMAT_MAP.put(-1, ScanFormat.FORMAT_UNKNOWN);
        FORMAT_MAP.put(512, ScanFormat.FORMAT_UPC_A);
        FORMAT_MAP.put(1024, ScanFormat.FORMAT_UPC_E);
    }

    /**
     * formats must hold Integer flags: other types throw ClassCastException, and a null element
     * throws NullPointerException on unboxing. A null or empty list leaves the mask at 0.
     */
    public BarcodeScanningProcessor(List formats, ScanMode scanMode) {
		this.mode = ScanMode.STANDARD;
        int formatsBitMap = 0;
        if (formats != null && !formats.isEmpty()) {
            // The format names are looked up but not used further
            Objects.toString(FORMAT_MAP.get(formats.get(0)));
            int i = 1;

            // Safe from a negative size because the list is known to be non-empty here.
            int[] additionalScanFormats = new int[formats.size() - 1];
            while (i < formats.size()) {
                Integer format = (Integer) formats.get(i);
                additionalScanFormats[i - 1] = format;
                Objects.toString(FORMAT_MAP.get(format));

                i++;
            }

            int firstFormat = (Integer) formats.get(0);

            // Combines all flags into one mask: [256, 32] gives 288.
            for(int index = 0; index < additionalScanFormats.length; ++index) {
                int format = additionalScanFormats[index];
                firstFormat |= format;
            }

			formatsBitMap = firstFormat;
        }

        // Overwrites the STANDARD default set at the start.
        this.mode = scanMode;
        // The detector factory is created from this mask, so the same formats yield equal keys.
        CacheKey cacheKey = new CacheKey(formatsBitMap);

        BarcodeComponent comp = (BarcodeComponent) ComponentRegistry.getInstance().get(BarcodeComponent.class);
        BarcodeDetectorFactory factory = (BarcodeDetectorFactory)comp.factory.create(cacheKey);
        Executor executor = (Executor) comp.executorHolder.provider.get();
        MlKitLogger mlKitLogger;
        // The API name passed to the logger depends on whether the module is available.
        String api = ModuleSupport.isModuleAvailable() ? "barcode-scanning" : "play-services-mlkit-barcode-scanning";
        // Locks on the factory class, serializing logger creation with any other code holding the
        // same lock.
        synchronized (MlKitLoggingFactory.class) {
            // Both required properties are always set, so this check never fails
            byte setProperties = (byte) ((byte) 1 | 2);
            if (setProperties != 3) {
                StringBuilder builder = new StringBuilder();
                if ((setProperties & 1) == 0) {
                    builder.append(" enableFirelog");
                }
                if ((setProperties & 2) == 0) {
                    builder.append(" firelogEventType");
                }
                String message = "Missing required properties:".concat(builder.toString());
                throw new IllegalStateException(message);
            }
            mlKitLogger = MlKitLoggingFactory.create(new MlKitLoggingOptions(1, api, true));
        }

        detector = new BarcodeDetector(cacheKey, factory, executor, mlKitLogger);
    }
}
