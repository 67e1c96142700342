/*
 * Output stream wrapper that writes shorts and ints in a chosen byte order and passes byte arrays
 * straight to the wrapped stream. byteOrder can change between writes.
 */
package imaging;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

public final class ByteOrderedOutputStream extends FilterOutputStream {

    public final OutputStream out;
    public ByteOrder byteOrder;

    public ByteOrderedOutputStream(final OutputStream out, final ByteOrder byteOrder) {
        super(out);

        this.out = out;
        this.byteOrder = byteOrder;
    }

    /**
     * Overridden so an array reaches the wrapped stream in one call instead of byte by byte
     * through FilterOutputStream.
     */
    @Override
    public final void write(byte[] bytes) throws IOException {
        out.write(bytes);
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        out.write(bytes, offset, length);
    }

    public final void writeShort(final short value) throws IOException {
        ByteOrder order = this.byteOrder;
        // Little-endian writes the low byte first, so 0x1234 becomes 34 12; big-endian gives 12
        // 34. Any other value, such as null, writes nothing.
        if (order == ByteOrder.LITTLE_ENDIAN) {
            this.out.write(value >>> 0 & 255);
            this.out.write(value >>> 8 & 255);
        } else if (order == ByteOrder.BIG_ENDIAN) {
            this.out.write(value >>> 8 & 255);
            this.out.write(value >>> 0 & 255);
        }
    }

    public final void writeInt(final int value) throws IOException {
        ByteOrder order = this.byteOrder;
        if (order == ByteOrder.LITTLE_ENDIAN) {
            this.out.write(value >>> 0 & 255);
            this.out.write(value >>> 8 & 255);
            this.out.write(value >>> 16 & 255);
            this.out.write(value >>> 24 & 255);
        } else if (order == ByteOrder.BIG_ENDIAN) {
            this.out.write(value >>> 24 & 255);
            this.out.write(value >>> 16 & 255);
            this.out.write(value >>> 8 & 255);
            this.out.write(value >>> 0 & 255);
        }
    }

}
