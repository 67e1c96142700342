/*
 * Extends result.Callback and adds no members, so it works as a type tag.
 */
package app.callbacks;

public interface Sink extends result.Callback {
}
