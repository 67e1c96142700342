/*
 * Single-method contract that maps one item of type E to a result of type T.
 */
package app.barcode2;

public interface Transformer<E, T> {
    T apply(E item);
}
