/*
 * Bound Android service that builds an NfcReader from saved NfcSettings when it is created and
 * shuts that reader down when it is destroyed. onDestroy relies on the worker that onCreate
 * stored, and each client that binds gets the same ServiceBinder.
 */
package com.milerio.android.obnelio.service_UNUSED;

import nfcbinding.ServiceBinder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.nfc.NfcSettings;

import nfc.reader.NfcReader;

import logging.LoggerFactory2;
import logging.Logger2;

public class NFCService extends Service {

	public static final Logger2 logger = LoggerFactory2.getLogger("NFCService");

	/**
	 * Returned by every onBind call, so all bound clients share this one binder object.
	 */
	public final ServiceBinder binder = new ServiceBinder();

	public NfcReader worker;

	public NFCService() {
		super();
	}

	@Override
	public final IBinder onBind(Intent intent) {
		logger.getClass();
		return this.binder;
	}

	@Override
	public final void onCreate() {
		logger.getClass();

		final NfcSettings settings = NfcSettings.load(this);
		this.worker = new NfcReader(settings);
	}

	@Override
	public final void onDestroy() {
		logger.getClass();

		final NfcReader readerHolder = this.worker;

		// The service is detached from the reader's listener first. The reader thread is then
		// interrupted and dropped, and only after that is null passed to onTagIntent.
		readerHolder.listener.service = null;
		Thread thread = readerHolder.readerThread;
		if (thread != null) {
			thread.interrupt();
		}
		readerHolder.readerThread = null;
		readerHolder.onTagIntent(null);
	}

	@Override
	public final void onRebind(Intent intent) {
		logger.getClass();
	}

	@Override
	public final boolean onUnbind(Intent intent) {
		logger.getClass();
		// Returning true asks Android to call onRebind, not onBind, when clients bind again after
		// all of them have unbound.
		return true;
	}

}
