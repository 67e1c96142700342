/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.barcode2;

public abstract class BaseSlotW {
}
