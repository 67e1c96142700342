/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.barcode2;

public abstract class AbstractHolderD {
}
