/*
 * The constructor renders the feed to bytes once and starts a server on a loopback port the system
 * chooses, so url() only has a port after construction and the caller must stop the server.
 * waitFor alternates sleeping with running the main looper's queued tasks.
 */
package com.daltevo.callername;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Serves an apps feed of N entries on 127.0.0.1 at /feed.xml, and waits for the screens. */
class FeedServer {
    final HttpServer server;

    FeedServer(String prefix, int entries) throws Exception {
        StringBuilder feed = new StringBuilder("<apps>");
        for (int i = 1; i <= entries; i++) {
            feed.append("<app><name>").append(prefix).append(i).append("</name><url>http://127.0.0.1/")
                    .append(prefix).append(i).append("</url><image>http://127.0.0.1:9/").append(i)
                    .append(".png</image></app>");
        }
        byte[] body = feed.append("</apps>").toString().getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed.xml", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Idles the main looper until the condition holds, for at most five seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 50 ms make the five-second cap; on timeout it returns quietly and the
        // caller's assert fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
