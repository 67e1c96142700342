/*
 * Static, stateless helpers that turn byte arrays into text. They produce a printable-ASCII
 * string, a multi-line hex dump with an ASCII column, and hex digit strings in forward or reversed
 * byte order.
 */
package app.barcode;

public abstract class HexUtils {
    /**
     * Reading stops at the first zero byte, so {72, 105, 0, 65} gives "Hi". With trunc, only bytes
     * 32 to 126 are kept. Without it, bytes 0 to 127 are kept, and negative bytes are still
     * dropped. Null or empty input gives "".
     */
    public static String toAsciiString(byte[] data, boolean trunc) {
        if (data != null && data.length > 0) {
            int min = trunc ? 32 : 0;
            int max = trunc ? 126 : 127;
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < data.length && data[i] != 0; i++) {
                byte b = data[i];
                if (b >= min && b <= max) {
                    stringBuffer.append((char) b);
                }
            }
            return stringBuffer.toString();
        }
        return "";
    }

    public static String hexDump(byte[] data, int offset, int length) {
        StringBuilder builder = new StringBuilder();
        // Rows are aligned to 8-byte blocks of absolute position, with data[0] at position offset.
        // For offset 10 and length 5, blocks run from 10/8 = 1 up to (10+5+7)/8 = 2 exclusive,
        // giving a single row labelled 0008.
        int countStart = offset / 8;
        int countEnd = (offset + length + 7) / 8;
        boolean first = true;
        for (int block = countStart; block < countEnd; block++) {
            if (first) {
                first = false;
            } else {
                builder.append("\n");
            }
            StringBuilder line = new StringBuilder();
            StringBuilder ascii = new StringBuilder();
            int dataSize = data.length;
            int baseOffset = block * 8;
            line.append(String.format("%04X | ", Integer.valueOf(baseOffset)));
            for (int slot = 0; slot < 8; slot++) {
                // This is the array index for this slot; in the example above, slot 0 of block 1
                // gives 8 - 10 = -2.
                int dataIndex = (baseOffset + slot) - offset;
                if (dataIndex < 0 || dataIndex >= dataSize || dataIndex >= length) {
                    // Slots before the data or past length print blank. Slots still within length
                    // but beyond the end of the array print ?? and ?.
                    if (dataIndex < dataSize || dataIndex >= length) {
                        line.append("   ");
                        ascii.append(" ");
                    } else {
                        line.append("?? ");
                        ascii.append("?");
                    }
                } else {
                    byte value = data[dataIndex];
                    line.append(String.format("%02X ", Byte.valueOf(value)));
                    // Bytes 0 to 8 show as a middle dot and whitespace shows as a space. Every
                    // other byte, negative ones included, is cast straight to char.
                    if (value >= 0 && value <= 8) {
                        ascii.append("\u00b7");
                    } else if (Character.isWhitespace(value)) {
                        ascii.append(" ");
                    } else {
                        ascii.append((char) value);
                    }
                }
            }
            line.append("| " + ascii.toString());
            builder.append(line.toString());
        }
        return builder.toString();
    }

    /**
     * Joins each byte's two hex digits with separator. Null or empty input gives "". For example,
     * {0x0A,0xFF} with ":" and lower gives "0a:ff".
     */
    public static String toHexString(byte[] data, String separator, boolean lower) {
        StringBuilder result = new StringBuilder();
        if (data != null) {
            boolean first = true;
            for (byte b : data) {
                if (first) {
                    first = false;
                } else {
                    result.append(separator);
                }
                if (lower) {
                    result.append(String.format("%02x", Byte.valueOf(b)));
                } else {
                    result.append(String.format("%02X", Byte.valueOf(b)));
                }
            }
        } else {
            return result.toString();
        }
        return result.toString();
    }

    /**
     * Gives the same digits as toHexString but from the last byte to the first: {0x01, 0x02} with
     * "-" gives "02-01". convertLetters selects lowercase, and null or empty input gives "".
     */
    public static String toReversedHexString(byte[] data, String separator, boolean convertLetters) {
        StringBuilder sb = new StringBuilder();
        if (data != null && data.length > 0) {
            boolean isFirst = true;
            for (int i = data.length - 1; i >= 0; i--) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append(separator);
                }
                byte b = data[i];

                sb.append(convertLetters ? String.format("%02x", Byte.valueOf(b)) : String.format("%02X", Byte.valueOf(b)));
            }
        }
        return sb.toString();
    }
}
