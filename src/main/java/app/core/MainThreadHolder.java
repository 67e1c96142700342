/*
 * Keeps one shared holder whose g8.d_2 configuration is built with argument 9 and the main Looper,
 * and the constructor stores only that configuration.
 */
package app.core;

import android.os.Looper;

/**
 * Holds a shared MainThreadHolder instance.
 */
public final class MainThreadHolder {

    /**
     * Shared MainThreadHolder instance.
     */
    public static final MainThreadHolder instance =
            new MainThreadHolder(new g8.d_2(9), Looper.getMainLooper());
    public final g8.d_2 config;

    public MainThreadHolder(g8.d_2 config, Looper looper) {
        this.config = config;
    }
}
