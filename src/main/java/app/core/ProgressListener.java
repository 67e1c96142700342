/*
 * Receives integer progress updates through onProgress and completion through onDone.
 */
package app.core;

/**
 * Defines ProgressListener.
 */
public interface ProgressListener {
    void onProgress(int progress);
    void onDone();
}
