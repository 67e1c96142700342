/*
 * Declares an empty abstract class; it has no members of its own.
 */
package app.barcode2;

public abstract class AbstractHolderB {
}
