/*
 * Maps a finished Task to a value through a single transform call.
 */
package app.tasks;

/**
 * Defines Transformer.
 */
public interface Transformer {
    Object transform(Task task);
}
