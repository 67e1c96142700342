/*
 * Single callback that receives a j4.a_2 result once it is ready.
 */
package app.core;

/**
 * Defines ResultCallback.
 */
public interface ResultCallback {
    void onReady(j4.a_2 result);
}
