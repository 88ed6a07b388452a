// Device stand-in: the photo-list web service the home screens' promo fetch calls (the real one is
// out of reach), as a local HTTP server answering flickr.photosets.getPhotos from data files.
package com.music.player.freemusic.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves {@code GET /services/rest/?method=flickr.photosets.getPhotos&photoset_id=<id>&format=json
 * &nojsoncallback=1} on 127.0.0.1. The photoset comes from the class path resource
 * {@code /photosets/photoset-<id>.json}; the answer is {@code {"photoset":<that>,"stat":"ok"}}.
 * An unknown photoset or method gets the service's failure answer ({@code "stat":"fail"}). Without
 * {@code nojsoncallback=1} the JSON is wrapped as {@code jsonFlickrApi(...)}, as the service does.
 * Other parameters (api_key, user_id) are accepted and ignored.
 */
public final class PhotoListServer {

    /** The photoset the apps' home screens ask for. */
    public static final String PHOTOSET_ID = "72157686077928460";

    private static final String PATH = "/services/rest/";

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    /** Starts a server on 127.0.0.1 on a free port. */
    public static PhotoListServer start() throws IOException {
        PhotoListServer photoList = new PhotoListServer();
        photoList.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        photoList.server.createContext(PATH, photoList::handle);
        photoList.server.start();
        return photoList;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The URL of the apps' photoset query on this server, for the home screen's url field. */
    public String url() {
        return url(PHOTOSET_ID);
    }

    /** The URL of the photoset query for another photoset id. */
    public String url(String photosetId) {
        return "http://127.0.0.1:" + port() + PATH + "?method=flickr.photosets.getPhotos"
                + "&format=json&photoset_id=" + photosetId + "&nojsoncallback=1";
    }

    /** How many requests the server has answered. */
    public int requestCount() {
        return requests.get();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            String body;
            int status = 200;
            if (!"GET".equals(exchange.getRequestMethod()) && !"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                body = failure(0, "Method not allowed");
            } else if (!"flickr.photosets.getPhotos".equals(params.get("method"))) {
                body = failure(112, "Method \\\"" + jsonEscape(String.valueOf(params.get("method"))) + "\\\" not found");
            } else {
                String photoset = readPhotoset(params.get("photoset_id"));
                body = photoset == null
                        ? failure(1, "Photoset not found")
                        : "{\"photoset\":" + photoset.trim() + ",\"stat\":\"ok\"}";
            }
            if (!"1".equals(params.get("nojsoncallback"))) {
                body = "jsonFlickrApi(" + body + ")";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            requests.incrementAndGet();
        } finally {
            exchange.close();
        }
    }

    private static String failure(int code, String message) {
        return "{\"stat\":\"fail\",\"code\":" + code + ",\"message\":\"" + message + "\"}";
    }

    /** The photoset data file's text, or null if there is none for that id. */
    private static String readPhotoset(String photosetId) throws IOException {
        if (photosetId == null || !photosetId.matches("[0-9A-Za-z@_-]+")) {
            return null;
        }
        try (InputStream in = PhotoListServer.class.getResourceAsStream("/photosets/photoset-" + photosetId + ".json")) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                text.write(buffer, 0, n);
            }
            return text.toString(StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String jsonEscape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
