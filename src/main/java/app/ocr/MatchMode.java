/*
 * Five match mode constants; OcrDataRule writes one of them into its parcel.
 */
package app.ocr;

public enum MatchMode {
    NONE,
    RETURN_ON_MATCH_GLOBAL,
    RETURN_ON_MATCH_PER_ELEMENT,
    GLOBAL,
    PER_ELEMENT;
}
