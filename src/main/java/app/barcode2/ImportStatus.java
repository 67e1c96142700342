/*
 * Holds DEFAULT_VALUE, 0, set in a static block, so it is not a compile-time constant.
 */
package app.barcode2;

public abstract class ImportStatus {
	public static final int DEFAULT_VALUE;

	static {
		DEFAULT_VALUE = 0;
	}
}
