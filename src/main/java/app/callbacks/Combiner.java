/*
 * Callback type whose one abstract method merges two objects into a result.
 */
package app.callbacks;

public interface Combiner extends result.Callback {
    public abstract Object combine(Object obj, Object obj2);
}
