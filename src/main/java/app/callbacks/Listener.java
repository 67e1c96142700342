/*
 * Extends result.Callback and adds no members, so it works as a type tag.
 */
package app.callbacks;

public interface Listener extends result.Callback {
}
