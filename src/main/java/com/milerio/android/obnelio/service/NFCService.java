/*
 * Bound Android service that hands clients a binder wrapping itself and keeps a worker thread
 * running for as long as the service lives. onCreate starts the thread, onDestroy clears the
 * handler under the service's lock and interrupts the thread, and onStartCommand either just logs
 * or stops the service when asked.
 */
package com.milerio.android.obnelio.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.milerio.android.nfc.ServiceClient;
import com.milerio.android.nfc.WorkerThread;
import com.milerio.android.nfc.service.ServiceBinder;

/**
 * Service running as part of NFC Scanner...
 */
public class NFCService extends Service implements ServiceClient {

    // ---------------------------------------------------------------
    // MEMBERS
    // ---------------------------------------------------------------

    public final IBinder binder = new ServiceBinder(this);

    /**
     * Set to null in onDestroy while holding this service's monitor, so code that reads it under
     * the same lock sees either a live handler or null.
     */
    public Handler handler = null;
    public WorkerThread workerThread = null;

    // ---------------------------------------------------------------
    // Interface Android Service...
    // ---------------------------------------------------------------

    @Override
    public IBinder onBind(final Intent mIntent) {
        Log.d("NFCService", "bind service");
        return binder;
    }

    @Override
    public void onCreate() {
        Log.d("NFCService", "create service ----------");

        // The null check keeps to one worker thread per service instance, even if onCreate runs
        // again on the same object.
        if (workerThread == null) {
            workerThread = new WorkerThread(this);
            workerThread.start();
        }
    }

    @Override
    public void onDestroy() {
        Log.d("NFCService", "destroy service ----------");

        synchronized (this) {
            Log.d("NFCService", "unregisterClient()");
            handler = null;
        }

        if (workerThread != null) {
            // Interrupting only signals the thread; when it actually stops is up to WorkerThread.
            workerThread.interrupt();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent == null) {
            Log.d("NFCService", "auto re-start service");
        } else if ("com.milerio.android.nfc.STOP_SERVICE".equals(intent.getAction())) {
            Log.d("NFCService", "stop service");
            stopSelf();
        } else {
            Log.d("NFCService", "start service");
        }
        // START_NOT_STICKY asks the system not to recreate the service after it is killed unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }
}
