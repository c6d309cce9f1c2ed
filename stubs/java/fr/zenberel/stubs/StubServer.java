/*
 * Stand-in for the resort's servers (the CMS and the modules' APIs): a small HTTP server on
 * 127.0.0.1 with its state in memory, started by the tests and the start command in their own JVM.
 * Each API registers its routes in start().
 */
package fr.zenberel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds routes in registration order, and dispatch gives each request to the first entry whose
 * method is equal and whose regex matches the whole path, passing the capture groups and the fully
 * read body; handlers run under this server's lock, so only one runs at a time. No match answers
 * 404 with error "not_found", and any exception answers 500 with the exception's text as the code.
 * A positive expiresIn adds an Expires header that many seconds ahead, in GMT. An empty body is
 * sent with length -1, which means no body.
 */
public class StubServer {

    /** A request as a route sees it: the path's groups, the query, the headers and the body. */
    public static class Request {
        public final String method;
        public final String[] groups;
        public final Map<String, String> query;
        public final String body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String[] groups, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.groups = groups;
            this.body = body;
            this.query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] parts = pair.split("=", 2);
                    query.put(decode(parts[0]), parts.length > 1 ? decode(parts[1]) : "");
                }
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public JSONObject json() throws Exception {
            return body.isEmpty() ? new JSONObject() : new JSONObject(body);
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }
    }

    /** An answer: status, content type, body and, for cacheable answers, how long it stays valid. */
    public static class Response {
        final int status;
        final String contentType;
        final byte[] body;
        long maxAgeSeconds;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(int status, Object json) {
            return new Response(status, "application/json; charset=utf-8",
                    json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Response json(Object json) {
            return json(200, json);
        }

        public static Response error(int status, String code) {
            return json(status, new JSONObject(Map.of("error", code)));
        }

        public static Response file(File file, String contentType) throws IOException {
            return new Response(200, contentType, Files.readAllBytes(file.toPath()));
        }

        /** Sends an Expires header this many seconds ahead. */
        public Response expiresIn(long seconds) {
            maxAgeSeconds = seconds;
            return this;
        }
    }

    public interface Route {
        Response handle(Request request) throws Exception;
    }

    private static class Entry {
        final String method;
        final Pattern path;
        final Route route;

        Entry(String method, Pattern path, Route route) {
            this.method = method;
            this.path = path;
            this.route = route;
        }
    }

    private final HttpServer server;
    private final List<Entry> routes = new ArrayList<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
    }

    /**
     * Starts a server with every API on 127.0.0.1 and the given port (0 for a free one).
     */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        CmsApi.register(stub);
        FriendsApi.register(stub);
        SlopeMapApi.register(stub);
        SkiPassApi.register(stub);
        SkiPlusApi.register(stub);
        stub.server.start();
        return stub;
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a route: the method and a regular expression for the whole path. */
    public void route(String method, String pathRegex, Route route) {
        routes.add(new Entry(method, Pattern.compile(pathRegex), route));
    }

    /** A file of the stub's data folder (stubs/data, or the zenberel.stubs.data property). */
    public static File dataFile(String name) {
        return new File(System.getProperty("zenberel.stubs.data", "stubs/data"), name);
    }

    /** A JSON object from the stub's data folder. */
    public static JSONObject readJson(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(dataFile(name).toPath()), StandardCharsets.UTF_8));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response = Response.error(404, "not_found");
        try {
            String path = exchange.getRequestURI().getPath();
            String body = read(exchange.getRequestBody());
            for (Entry entry : routes) {
                Matcher matcher = entry.path.matcher(path);
                if (entry.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                    String[] groups = new String[matcher.groupCount()];
                    for (int i = 0; i < groups.length; i++) {
                        groups[i] = matcher.group(i + 1);
                    }
                    synchronized (this) {
                        response = entry.route.handle(new Request(exchange, groups, body));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            response = Response.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        if (response.maxAgeSeconds > 0) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            exchange.getResponseHeaders().set("Expires",
                    format.format(new Date(System.currentTimeMillis() + response.maxAgeSeconds * 1000)));
        }
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
