/*
 * Callback type whose one abstract method maps one object to a result.
 */
package app.callbacks;

public interface Applier extends result.Callback {
    public abstract Object apply(Object obj);
}
