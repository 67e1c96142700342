/*
 * Forwards an uncaught coroutine exception to the handler returned by the thread's prehandler
 * getter, found by reflection, only on SDK levels 26 and 27. The lookup runs once and its result
 * is cached in a volatile field, which holds the instance itself until then, so a failed lookup
 * stays cached as null and is not retried.
 */
package app.crash;

import android.os.Build;

import coroutine.context.a_2;
import coroutine.context.g_2;
import coroutine.context.i;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import yd.u_2;

/**
 * Context element used to intercept the uncaught exception in a coroutine and pass it to the thread prehandler.
 */
public final class CrashPreHandler extends a_2 implements g_2 {
    /** The cached prehandler method; {@code this} while it hasn't been looked up yet. */
    private volatile Object preHandler = CrashPreHandler.this;

    public CrashPreHandler() {
        super(u_2.H);
    }

    @Override
    public void h(i context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            final Object cached = preHandler;
            Method method;
            if (cached != CrashPreHandler.this) {
                method = (Method) cached;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // The method is invoked with a null receiver below, so only a public static
                    // method is kept.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable e) {
                    method = null;
                }
                preHandler = method;
            }
            final Object invoked = (method != null) ? method.invoke(null) : null;
            // An invoke result that is null or not a handler leaves the exception unforwarded.
            final Thread.UncaughtExceptionHandler delegate = (invoked instanceof Thread.UncaughtExceptionHandler)
                    ? (Thread.UncaughtExceptionHandler) invoked : null;
            if (delegate != null) {
                delegate.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
