/*
 * Abstract class that defines no members, constructors or state.
 */
package app.barcode2;

public abstract class ReservedBaseE {
}
