/*
 * Declares an empty abstract type with no members, so it cannot be instantiated itself.
 */
package barcode;

public abstract class ComponentHolderO9 {}
