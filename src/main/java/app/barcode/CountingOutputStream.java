/*
 * Output stream that stores nothing and only adds the number of bytes written to the public count
 * field, so callers can measure the length of data streamed through it.
 */
package app.barcode;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {

  public long count;
  /**
   * Set at construction and only used to pick a switch branch; every branch updates count the same
   * way.
   */
  public final int size;

  public CountingOutputStream(final int size) {
    this.size = size;
  }

  @Override
  public final void write(byte[] b, int off, int len) {
    switch (size) {
      case 0:
        // The off + len < 0 test catches int overflow: off 1 with len Integer.MAX_VALUE sums to a
        // negative value that the > b.length test misses.
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
          throw new IndexOutOfBoundsException();
        }
        count += (long) len;
        return;
      case 1:
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
          throw new IndexOutOfBoundsException();
        }
        count += (long) len;
        return;
      case 2:
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
          throw new IndexOutOfBoundsException();
        }
        count += (long) len;
        return;
      default:
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
          throw new IndexOutOfBoundsException();
        }
        count += (long) len;
        return;
    }
  }

  /**
   * Adds b.length directly, without the range checks of the three-argument form; a null array
   * throws NullPointerException.
   */
  @Override
  public final void write(byte[] b) {
    switch (size) {
      case 0:
        count += (long) b.length;
        return;
      case 1:
        count += (long) b.length;
        return;
      case 2:
        count += (long) b.length;
        return;
      default:
        count += (long) b.length;
        return;
    }
  }

  @Override
  public final void write(int b) {
    switch (size) {
      case 0:
        count++;
        return;
      case 1:
        count++;
        return;
      case 2:
        count++;
        return;
      default:
        count++;
        return;
    }
  }
}
