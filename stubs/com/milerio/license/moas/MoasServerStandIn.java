package com.milerio.license.moas;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's MOAS licence server (toas-01.ashx), which is not rebuilt: a small HTTP
 * server on this machine that refuses every request. Each answer is an Error response in the
 * format that app.barcode.LicenseResponseParser reads (content type exactly text/xml, root
 * MILERIO_ActivationResponse, first child Error with a Description), so the app sees a
 * ServerMessage rejection. It never issues a licence. The resource commons_MOAS_server_url points
 * at it (http://127.0.0.1:18080).
 */
public final class MoasServerStandIn {
    public static final int DEFAULT_PORT = 18080;

    static final String REFUSAL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<MILERIO_ActivationResponse><Error><Description>"
            + "The licence server stand-in refuses every request."
            + "</Description></Error></MILERIO_ActivationResponse>";

    private final HttpServer server;
    /** Number of requests answered so far. */
    public volatile int requests;

    public MoasServerStandIn(int port) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", exchange -> {
            this.requests++;
            byte[] body = REFUSAL.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public void start() {
        this.server.start();
    }

    public void stop() {
        this.server.stop(0);
    }

    public int getPort() {
        return this.server.getAddress().getPort();
    }

    /** Runs the stand-in on the given port (default 18080) until the process ends. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        MoasServerStandIn standIn = new MoasServerStandIn(port);
        standIn.start();
        System.out.println("MOAS server stand-in listening on http://127.0.0.1:" + standIn.getPort() + "/");
    }
}
