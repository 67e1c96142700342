package app.barcode.encoding;

/**
 * Compaction mode used for encoding.
 *
 */
public enum EncodingMode
{
    /**
     * Automatic selection of the compaction.
     */
    AUTO,
    /**
     * Force the use text compaction encoding.
     */
    TEXT,
    /**
     * Force the use byte compaction encoding.
     */
    BYTE,
    /**
     * Force the use of numeric compaction encoding.
     */
    NUMERIC
}
