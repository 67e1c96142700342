/*
 * Exposes one DefaultOptions instance, created when the interface initializes and shared by every
 * implementor.
 */
package app.core;

/**
 * Defines SharedDefaults.
 */
public interface SharedDefaults {
    DefaultOptions defaults = new DefaultOptions();
}
