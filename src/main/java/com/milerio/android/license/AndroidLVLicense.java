/*
 * Checks the license through the Google Play licensing service and keeps a cached result that is
 * extended by six months. While that extended expiry lies in the future, check() reports it
 * directly. Otherwise it starts one request through the checker, answering from the checker's
 * cache or binding to the service and queueing a request. Results arrive through e() or g(), which
 * set lastResult and clear the pending callback. set() creates the checker, so it must run before
 * any check can reach the service.
 */
package com.milerio.android.license;

import android.content.Context;
import android.content.Intent;

import c5.w_2;

import com.android.vending.licensing.ILicensingService;

import java.util.Calendar;

import app.license.AndroidLicense;

import licensing.LicenseCallback;
import licensing.LicenseProvider;

import logging.Logger2;

import app.ui3.e_2;
import app.ui3.f_2;
import app.ui3.g_2;
import app.ui3.h_2;
import app.ui3.i;
import app.ui3.m_2;

public class AndroidLVLicense implements LicenseProvider, g_2 {

    public static final byte[] SALT = new byte[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Logger2 LOG = AndroidLicense.LOG;

    /**
     * Passed to each checker that set() creates.
     */
    public Context context;
    public e_2 checker;
    /**
     * Non-null only while a request is outstanding; check() uses it to refuse a second request
     * running at the same time.
     */
    public LicenseCallback callback;
    public m_2 cache;
    /**
     * Positive values are an expiry time in milliseconds. -1, -2 and -3 are result codes set by
     * e() and g(), and 0 is set while a request is starting.
     */
    public long lastResult;

    @Override
    public final void release() {
        // The field is read once into a local, so the lock and the teardown apply to one checker
        // even if the field changes meanwhile.
        e_2 current = checker;
        if (current != null) {
            synchronized (current) {
                // Unbinds only when a service connection is held; an IllegalArgumentException from
                // an already-unbound service is logged and ignored.
                if (current.a != null) {
                    try {
                        current.d.unbindService(current);
                    } catch (IllegalArgumentException ex) {
                        current.b.error("Unable to unbind from licensing service (already unbound)");
                    }
                    current.a = null;
                }
                // The checker's looper is quit whether or not a connection was held.
                current.f.getLooper().quit();
            }
            checker = null;
        }
    }

    @Override
    public final boolean check(LicenseCallback callback) {
        long validUntil = getValidUntil();

        // The service is consulted only once the extended expiry has passed and a checker exists.
        // For example, cache.a of 0 yields -3, which is below the current time, so without a
        // checker -3 is reported as the cached value.
        if(System.currentTimeMillis() > validUntil && checker != null) {
            if(this.callback != null) {
                LOG.warn("LVL instance just running");
                return false;
            }

            LOG.info("Calling LVL core...");
            this.lastResult = 0;
            this.callback = callback;
            e_2 current = checker;
            synchronized (current) {
                // A cached response is answered at once with a fresh extended expiry, and the
                // callback is cleared right away.
                if (((m_2) current.e).a()) {
                    current.b.info("Using cached license response");
                    this.lastResult = getValidUntil();
                    this.callback.onLicenseChecked(this, "Allow by Android Market", null);
                    this.callback = null;
                } else {
                    h_2 request = new h_2(current.e, new w_2(), this, e_2.k.nextInt(), current.g, current.h);
                    if (current.a == null) {
                        current.b.info("Binding to licensing service.");
                        try {
                            Intent intent = new Intent(ILicensingService.class.getName());
                            intent.setPackage("com.android.vending");
                            // If binding succeeds, the request waits in the queue for the
                            // connection; if it fails, the request is handed to the checker's b()
                            // with a reason.
                            if (current.d.bindService(intent, current, Context.BIND_AUTO_CREATE)) {
                                current.j.offer(request);
                            } else {
                                current.b(request, "Could not bind to service.");
                            }
                        } catch (SecurityException ex) {
                            // A SecurityException during binding completes the pending callback
                            // through e() with MISSING_PERMISSION.
                            e(f_2.MISSING_PERMISSION);
                        }
                    } else {
                        // When a connection already exists, the request is queued and c() is
                        // called on the checker immediately instead of waiting for a new bind.
                        current.j.offer(request);
                        current.c();
                    }
                }
            }
        } else {
            LOG.info("Using cached value: "+validUntil);
            this.lastResult = validUntil;
            callback.onLicenseChecked(this, "Cached license", null);
        }

        //run asynchronously, callback
        return true;
    }

    @Override
    public final int getLicenseSystem() {
        return 79;
    }

    @Override
    public final long getLastResult() {
        return lastResult;
    }

    /**
     * Completes a request with an error code. A still-valid extended expiry is kept; otherwise
     * NOT_MARKET_MANAGED gives -3 and any other code gives -1. A pending callback must exist. A
     * null code is reported as "No error code available".
     */
    public final void e(f_2 errorCode) {
        long validUntil = getValidUntil();

        if(validUntil > 0) {
            lastResult = validUntil;
        }
        else if(errorCode == f_2.NOT_MARKET_MANAGED) {
            lastResult = -3;
        }
        else {
            lastResult = -1;
        }

        callback.onLicenseChecked(this, (errorCode == null)?"No error code available":errorCode.name(), null);
        this.callback = null;
    }

    /**
     * Turns cache.a into an expiry: 0 becomes -3, negative values pass through, and a positive
     * time t becomes t plus six calendar months, so the added length follows the actual months
     * involved.
     */
    public final long getValidUntil() {
        long validUntil = cache.a;
        if(validUntil == 0) {
            validUntil = -3;
        }

        if(validUntil > 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(validUntil);
            c.add(Calendar.MONTH, 6);
            validUntil = c.getTimeInMillis();
        }
        return validUntil;
    }

    /**
     * Completes a request with a failure. A still-valid extended expiry is kept; otherwise the
     * result is -1 when cache.f is RETRY and -2 in every other case. failure must be non-null
     * because its toString() is reported.
     */
    public final void g(Object failure) {
        long validUntil = getValidUntil();

        if(validUntil > 0) {
            lastResult = validUntil;
        }
        else if(cache.f == i.RETRY) {
            lastResult = -1;
        }
        else {
            lastResult = -2;
        }

        callback.onLicenseChecked(this, failure.toString(), null);
        this.callback = null;
    }

    @Override
    public final void set(Object config) {
        // config must be a String key; any other type throws ClassCastException.
        String key = (String) config;
        e_2 current = checker;
        if (current != null) {
            synchronized (current) {
                if (current.a != null) {
                    try {
                        current.d.unbindService(current);
                    } catch (IllegalArgumentException ex) {
                        current.b.error("Unable to unbind from licensing service (already unbound)");
                    }
                    current.a = null;
                }
                current.f.getLooper().quit();
            }
            checker = null;
        }

        // After the old checker is torn down the same way as in release(), lastResult is reset to
        // -1 until the next check.
        lastResult = -1;
        checker = new e_2(context, cache, key, LOG);
    }

    @Override
    public final String toString() {
        return "Google Play "+lastResult;
    }
}
