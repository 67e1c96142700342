/*
 * Writes log messages to standard output, one line per message, each prefixed by a three-letter
 * level tag. Every level method, with or without a throwable, ends in log, which formats the text
 * and then prints any stack trace to the same stream. No level filtering or tagging happens: every
 * message is printed, and withTag returns this same logger.
 */
package com.milerio.commons.logger;

import java.io.PrintStream;

import logging.Logger2;
import logging.LoggerFactory;

/**
 * Logger based on {@link Logger2} and {@link LoggerFactory}.
 *
 */
public class SimpleLogger implements Logger2, LoggerFactory {

    /**
     * Taken from System.out once at construction, so a later System.setOut does not redirect this
     * logger.
     */
    public final PrintStream out;

    public SimpleLogger() {
        out = System.out;
    }

    @Override
    public final void error(final String msg, final Object... params) {
        errorWithThrowable(msg, null, params);
    }

    @Override
    public final void errorWithThrowable(final String msg, final Throwable t, final Object... params) {
        log(msg, t, "ERR", params);
    }

    @Override
    public final void fatal(final String msg, final Object... params) {
        fatalWithException(msg, null, params);
    }

    @Override
    public final void fatalWithException(final String msg, final Exception e, final Object... params) {
        log(msg, e, "FAT", params);
    }

    @Override
    public final void info(final String msg, final Object... params) {
        log(msg, null, "INF", params);
    }

    @Override
    public final void warn(final String msg, final Object... params) {
        warnWithThrowable(msg, null, params);
    }

    @Override
    public final void warnWithThrowable(final String msg, final Throwable t, final Object... params) {
        log(msg, t, "WRN", params);
    }

    @Override
    public final void setLevel(final short level) {
        // Not implemented
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final Logger2 withTag(final String name) {
        return this;
    }

    /**
     * Writes a message with its level prefix and, if given, the stack trace.
     *
     * @param msg String.
     * @param t Throwable.
     * @param level String.
     * @param params Object[].
     */
    public final void log(final String msg, final Throwable t, final String level, final Object... params) {
        final String message;
        // With no parameters the text is printed as given, so a literal percent sign needs no
        // escaping; with parameters String.format applies, e.g. "took %d ms" with 5 prints "ERR>
        // took 5 ms" at error level.
        if (params.length == 0) {
            message = msg;
        } else {
            message = String.format(msg, params);
        }

        out.println(level + "> " + message);
        if (t != null) {
            t.printStackTrace(out);
        }
    }

}
