/*
 * Creates AndroidLogger instances that all read this factory's level, so one setLevel call governs
 * every logger it has made.
 */
package com.milerio.android.logger;

import logging.Logger2;
import logging.LoggerFactory;

public class AndroidLoggerFactory implements LoggerFactory {
    /**
     * The default of 0 is below every threshold, so every message, debug included, is written.
     */
    public short level = 0;

    public AndroidLoggerFactory() {
    }

    @Override
    public final Logger2 createLogger(String tag) {
        return new AndroidLogger(this, tag);
    }
}
