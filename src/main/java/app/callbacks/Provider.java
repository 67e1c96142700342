/*
 * Callback type whose one abstract method returns an object and takes no input.
 */
package app.callbacks;

public interface Provider extends result.Callback {
    public abstract Object get();
}
