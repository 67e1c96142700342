/*
 * Pairs a byte array with a mutable position cursor; two constructors wrap the caller's array as
 * given, and the third allocates a zeroed array with the cursor at 0.
 */
package datamatrix;

public final class CodewordBuffer {

    public int position;

    public final byte[] data;

    public CodewordBuffer(int position, byte[] data) {
        this.position = position;
        this.data = data;
    }

    public CodewordBuffer(int size) {
        this.data = new byte[size];
        this.position = 0;
    }

    public CodewordBuffer(byte[] byteArray, int position) {
        this.data = byteArray;
        this.position = position;
    }
}
