/*
 * Scrambles an object's hash code, with 0 for null, by multiplying, rotating left 15 bits and
 * multiplying again.
 */
package app.barcode;

public abstract class Hashing {
    public static int hash(Object obj) {
        return (int) (Integer.rotateLeft((int) (((long) (obj == null ? 0 : obj.hashCode())) * -862048943), 15) * 461845907);
    }
}
