/*
 * Seven scan origins, from camera, NFC and hardware to OCR.
 */
package scan.model;

public enum ScanSource {
    CAMERA,NFC,HARDWARE,INTERNAL,EXTERNAL,BARCODE,OCR

}
