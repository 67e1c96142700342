/*
 * Encodes a camera log event and hands it to one of two transport senders, chosen by
 * LogConfig.format. The constructor builds both senders from the same transport component, and the
 * verbose sender is created only when the destination lists the "json" encoding. encodeLogEvent
 * updates the holder's event options and event, then writes format 0 as UTF-8 JSON and any other
 * format through BinaryEncoder. send picks the matching sender and passes it the encoded bytes.
 */
package barcode;

import android.content.Context;

import app.barcode.EventOptions;
import app.barcode.TransportFactoryHelper;
import app.camera.CameraStateHolder;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class CrashLogSender implements LogSender {
    public i7.l_2 verboseLogger;
    public final i7.l_2 defaultLogger;
    public final LogConfig config;

    public CrashLogSender(Context context, LogConfig logConfig) {
        this.config = logConfig;
        u3.a_2 cctDestination = u3.a_2.e;
        w3.r_2.b(context);
        w3.p_2 component = w3.r_2.a().c(cctDestination);

        t3.b_2 encodingName = new t3.b_2("json");
        // When "json" is not listed, verboseLogger stays null, and send then drops every format-0
        // event.
        if (u3.a_2.d.contains(encodingName)) {
            this.verboseLogger = new i7.l_2(new TransportFactoryHelper(component, 2));
        }
        this.defaultLogger = new i7.l_2(new TransportFactoryHelper(component, 3));
    }

    public static t3.a_2 encodeLogEvent(LogConfig config, CameraStateHolder cameraStateHolder) {
        int format = config.format;
        EventOptions options = (EventOptions) cameraStateHolder.eventOptions;
        // True only for format 0: 0 ^ 1 = 1 gives true, while 1 ^ 1 = 0 and 2 ^ 1 = 3 give false.
        options.jsonFormat = 1 == (format ^ 1);
        options.featureFlag = Boolean.FALSE;
        LogRequestBuilder request = new LogRequestBuilder(options);
        androidx.window.layout.v_2 event = (androidx.window.layout.v_2) cameraStateHolder.event;
        // options and event are the holder's own objects reached through casts, so these
        // assignments stay visible in cameraStateHolder after the call.
        event.L = request;
        try {
            ComponentRegistry.ensureInitialized();
            ComponentRegistry encoding = ComponentRegistry.instance;
            // Format 0 is written as JSON text, any other format with the binary encoder.
            if (format == 0) {
                LogEventWrapper wrapper = new LogEventWrapper(event);
                d8.d_2 jsonConfig = new d8.d_2();
                encoding.configure(jsonConfig);
                jsonConfig.Q = true;
                StringWriter stringWriter = new StringWriter();
                try {
                    d8.e_2 jsonWriter =
                            new d8.e_2(stringWriter, jsonConfig.H, jsonConfig.L, jsonConfig.M, jsonConfig.Q);
                    jsonWriter.h(wrapper);
                    jsonWriter.j();
                    jsonWriter.b.flush();
                } catch (IOException ignored) {
                }
                // If writing threw an IOException, whatever text reached stringWriter is still
                // encoded and returned.
                return new t3.a_2(stringWriter.toString().getBytes("utf-8"), t3.c_2.VERY_LOW);
            }
            LogEventWrapper logEventWrapper = new LogEventWrapper(event);
            androidx.window.layout.v_2 protoConfig = new androidx.window.layout.v_2(6);
            encoding.configure(protoConfig);
            // The maps are copied into new HashMaps before BinaryEncoder gets them, so later
            // changes to protoConfig do not reach the encoder.
            BinaryEncoder binaryEncoder = new BinaryEncoder(
                    new HashMap((HashMap) protoConfig.L),
                    new HashMap((HashMap) protoConfig.M),
                    (BillingAndLicensing) protoConfig.Q);
            return new t3.a_2(binaryEncoder.encode(logEventWrapper), t3.c_2.VERY_LOW);
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
    }

    /**
     * Format 0 goes only to verboseLogger and is dropped when that is null; any other format goes
     * to defaultLogger. The event is encoded anew on each call.
     */
    @Override
    public final void send(CameraStateHolder cameraStateHolder) {
        LogConfig config = this.config;
        if (config.format == 0) {
            i7.l_2 lazyInstance = this.verboseLogger;
            if (lazyInstance != null) {
                ((w3.q_2) lazyInstance.get())
                        .a(encodeLogEvent(config, cameraStateHolder), new app.callbacks.ResultConsumer(19));
            }
            return;
        }
        ((w3.q_2) this.defaultLogger.get())
                .a(encodeLogEvent(config, cameraStateHolder), new app.callbacks.ResultConsumer(19));
    }
}
