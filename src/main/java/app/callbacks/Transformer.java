/*
 * Callback type whose one abstract method takes three objects and returns one result.
 */
package app.callbacks;

public interface Transformer extends result.Callback {
    public abstract Object transform(Object obj, Object obj2, Object obj3);
}
