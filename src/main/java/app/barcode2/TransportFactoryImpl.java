/*
 * Sends each EventBatch through one of two wrapped transports chosen by the configured encoding,
 * as bytes in that encoding with a priority taken from the batch. The constructor passes the
 * context to w3.r_2, obtains a component for destination u3.a_2.e, and wraps it in
 * TransportFactoryHelper with codes 4 and 5, building the code-4 wrapper only when JSON is
 * supported.
 */
package app.barcode2;

import android.content.Context;

import app.barcode.TransportFactoryHelper;
import app.callbacks.ResultConsumer;
import app.logging.EventBatch;

public final class TransportFactoryImpl implements Transport {

	// Only set when the destination supports the "json" encoding
	public i7.l_2 jsonTransport;
	/**
	 * Always built, so batches with a non-zero encoding are never dropped.
	 */
	public final i7.l_2 protoTransport;
	public final TransportConfig config;

	public TransportFactoryImpl(Context context, TransportConfig config) {
		this.config = config;

		u3.a_2 destination = u3.a_2.e;
		// Runs with the context before the next line obtains the component that both wrappers
		// share.
		w3.r_2.b(context);
		w3.p_2 transportComponent = w3.r_2.a().c(destination);

		if (u3.a_2.d.contains(new t3.b_2("json"))) {
			jsonTransport = new i7.l_2(new TransportFactoryHelper(transportComponent, 4));
		}

		protoTransport = new i7.l_2(new TransportFactoryHelper(transportComponent, 5));
	}

	@Override
	public void send(EventBatch batch) {
		w3.q_2 transport;
		t3.c_2 priority;

		int encodingIndex = config.encoding;

		// Encoding 0 needs the JSON wrapper; without it the batch is dropped with no callback and
		// no error.
		if (encodingIndex == 0) {
			if (jsonTransport == null) {
				return; // no JSON transport available
			} else {
				transport = (w3.q_2) jsonTransport.get();
			}
		} else {
			transport = (w3.q_2) protoTransport.get();
		}

		// Any non-zero batch priority maps to DEFAULT, and only 0 maps to VERY_LOW.
		if (batch.priority != 0) {
			priority = t3.c_2.DEFAULT;
		} else {
			priority = t3.c_2.VERY_LOW;
		}

		// The payload is encoded with the same index that chose the transport, so the bytes match
		// that transport.
		transport.a(new t3.a_2(batch.toBytes(encodingIndex), priority),
			new ResultConsumer(19));
	}
}
