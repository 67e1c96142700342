/*
 * Subtype of result.Callback that declares no methods of its own.
 */
package app.callbacks;

public interface Reader2 extends result.Callback {
}
