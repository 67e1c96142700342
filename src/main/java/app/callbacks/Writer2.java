/*
 * Extends result.Callback and adds no members, so it works as a type tag.
 */
package app.callbacks;

public interface Writer2 extends result.Callback {
}
