/*
 * Empty abstract class with no members of its own, so it can only be extended.
 */
package app.barcode2;

public abstract class AbstractNodeF {}
