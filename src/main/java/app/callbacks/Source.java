/*
 * Subtype of result.Callback that declares no methods of its own.
 */
package app.callbacks;

public interface Source extends result.Callback {
}
