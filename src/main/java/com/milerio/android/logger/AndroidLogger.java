/*
 * Logger2 implementation that writes to Android's Log under a fixed tag. Each call is gated by the
 * numeric level held in the shared factory: debug 1, info 2, warn 3, error 4, fatal 5. A message
 * is written when the factory level is at or below the method's number, so setLevel on one logger
 * changes every logger from the same factory. Format arguments are applied with String.format only
 * when there are some.
 */
package com.milerio.android.logger;

import android.util.Log;

import logging.Logger2;

public class AndroidLogger implements Logger2 {
    public final String tag;
    public final AndroidLoggerFactory factory;

    public AndroidLogger(AndroidLoggerFactory factory, String tag) {
        this.tag = tag;
        this.factory = factory;
    }

    @Override
    public final void debug(String s, Object... errParams) {
        final short level = this.factory.level;
        if(level <= 1) {
            // With no arguments the message skips String.format, so a literal % needs no escaping.
            Log.d(this.tag, (errParams.length == 0) ? s : String.format(s, errParams));
        }
    }

    @Override
    public final void info(String s, Object... errParams) {
        final short level = this.factory.level;
        if(level <= 2) {
            Log.i(this.tag, (errParams.length == 0) ? s : String.format(s, errParams));
        }
    }

    @Override
    public final void warn(String s, Throwable e, Object... errParams) {
        final short level = this.factory.level;
        if(level <= 3) {
            // The throwable is passed to Log.w, which appends its stack trace to the entry.
            Log.w(this.tag, errParams.length == 0 ? s : String.format(s, errParams), e);
        }
    }

    @Override
    public final void setLevel(short level) {
        // Writes the factory's field rather than a per-logger value.
        this.factory.level = level;
    }

    @Override
    public final boolean isDebugEnabled() {
        final short level = this.factory.level;
        return (level <= 1);
    }

    @Override
    public final void error(String s, Throwable throwable, Object... errParams) {
        final short level = this.factory.level;
        if(level <= 4) {
            Log.e(this.tag, errParams.length == 0 ? s : String.format(s, errParams), throwable);
        }
    }

    @Override
    public final void error(String s, Object... errParams) {
        final short level = this.factory.level;
        if(level <= 4) {
            Log.e(this.tag, errParams.length == 0 ? s : String.format(s, errParams));
        }

    }

    @Override
    public final void fatal(String s, Exception e, Object... errParams) {
        final short level = this.factory.level;
        if(level <= 5) {
            // Fatal messages have no separate Android priority here and are written with Log.e;
            // they are suppressed only when the level is above 5.
            Log.e(this.tag, errParams.length == 0? s : String.format(s, errParams), e);
        }
    }

    @Override
    public final void warn(String s, Object... errParams) {
        final short level = this.factory.level;
        if(level <= 3) {
            Log.w(this.tag, errParams.length == 0? s : String.format(s, errParams));
        }
    }

    @Override
    public final void fatal(String s, Object... errParams) {
        final short level = this.factory.level;
        if(level <= 5) {
            Log.e(this.tag, (errParams.length == 0) ? s : String.format(s, errParams));
        }
    }
}
