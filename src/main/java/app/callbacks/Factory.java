/*
 * Extends result.Callback and adds no members, so it works as a type tag.
 */
package app.callbacks;

public interface Factory extends result.Callback {
}
