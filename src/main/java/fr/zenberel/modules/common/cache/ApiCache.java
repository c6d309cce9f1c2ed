/*
 * Runs HTTP requests on a pooled background thread and hands the parsed result or the failure to a
 * Callback on the main thread. get first looks up the shared entries map by exact URL and answers
 * from memory while the stored expiry lies in the future. Otherwise it goes through execute, as
 * request always does. execute sends the request, turns a non-2xx status into an HttpException,
 * parses the body with the caller's Parser and, for calls from get only, stores the result with
 * its expiry. Access to entries is synchronized because the lookup runs on the caller's thread and
 * the store runs on a pool thread.
 */
package fr.zenberel.modules.common.cache;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

/**
 * Fetches the API's answers. A GET answer is kept by URL until the expiry date the server gives
 * (its Expires header) and handed back from memory while valid; other requests always go to the
 * server. Requests run on a background thread, callbacks on the main thread.
 */
public class ApiCache {

    /**
     * Each get or request call ends in one of these two methods, on the main thread; this class
     * always passes e as null to onDataRetrieved.
     */
    public interface Callback<T> {
        /**
         * wasInCache is true only when get answered from memory.
         */
        void onDataRetrieved(T data, DateTime expirationDate, boolean wasInCache, Exception e);

        void onDataNotRetrieved(Exception e);
    }

    /**
     * Turns an answer's body into data.
     */
    public interface Parser<T> {
        /**
         * Runs on the background thread; any exception it throws reaches onDataNotRetrieved, and
         * nothing is cached.
         */
        T parse(String body) throws Exception;
    }

    /**
     * A server answer outside 2xx: its HTTP status and body.
     */
    public static class HttpException extends IOException {
        private final int status;
        private final String body;

        public HttpException(int status, String body) {
            // The message joins status and body, for example "HTTP 404: not found".
            super("HTTP " + status + ": " + body);
            this.status = status;
            this.body = body;
        }

        public int getStatus() {
            return status;
        }

        public String getBody() {
            return body;
        }
    }

    private static final ApiCache INSTANCE = new ApiCache();

    /**
     * Keyed by the full URL, query included; every access synchronizes on the map itself.
     */
    private final Map<String, Entry> entries = new HashMap<>();
    /**
     * A cached pool gives each request an idle or new thread, so calls run concurrently and their
     * answers may arrive in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ApiCache getInstance() {
        return INSTANCE;
    }

    private static class Entry {
        final Object data;
        final DateTime expirationDate;

        Entry(Object data, DateTime expirationDate) {
            this.data = data;
            this.expirationDate = expirationDate;
        }
    }

    /**
     * A cached GET.
     */
    @SuppressWarnings("unchecked")
    public <T> void get(final String url, final Parser<T> parser, final Callback<T> callback) {
        final Entry entry;
        synchronized (entries) {
            entry = entries.get(url);
        }
        // An entry whose expiry is now or past is ignored and fetched again; the new answer
        // replaces it.
        if (entry != null && entry.expirationDate.isAfterNow()) {
            // Posted rather than called directly, so a cached answer also comes on the main
            // thread, after get has returned.
            mainHandler.post(() -> callback.onDataRetrieved((T) entry.data, entry.expirationDate, true, null));
            return;
        }
        execute("GET", url, Collections.<String, String>emptyMap(), null, parser, callback, true);
    }

    /**
     * A request that is never cached, with the given headers and body (null for none).
     */
    public <T> void request(String method, String url, Map<String, String> headers, String body,
                            Parser<T> parser, Callback<T> callback) {
        // Skips the cache lookup and never stores the answer, so each call reaches the server.
        execute(method, url, headers, body, parser, callback, false);
    }

    private <T> void execute(final String method, final String url, final Map<String, String> headers,
                             final String body, final Parser<T> parser, final Callback<T> callback,
                             final boolean cache) {
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                // Connecting and reading each time out after 10 seconds, and a timeout reaches
                // onDataNotRetrieved.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    // Set after the caller's headers, so it replaces any Content-Type they gave.
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                // A status of 400 or above carries its body on the error stream, where
                // getInputStream would throw.
                InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                String text = read(stream);
                // 1xx and 3xx statuses that reach this point fail too, not only 4xx and 5xx.
                if (status < 200 || status >= 300) {
                    throw new HttpException(status, text);
                }
                // getExpiration gives the Expires header in epoch milliseconds, or 0 when it is
                // absent. In that case the expiry is now, so the stored entry is already stale at
                // the next get.
                long expires = connection.getExpiration();
                final DateTime expirationDate = expires > 0 ? new DateTime(expires) : DateTime.now();
                // Parsing comes after the status check, so the parser only sees 2xx bodies; a
                // parse failure is caught below like a network one.
                final T data = parser.parse(text);
                if (cache) {
                    synchronized (entries) {
                        // Only successful parses are stored; a failed request leaves any older
                        // entry in place.
                        entries.put(url, new Entry(data, expirationDate));
                    }
                }
                mainHandler.post(() -> callback.onDataRetrieved(data, expirationDate, false, null));
            } catch (final Exception e) {
                mainHandler.post(() -> callback.onDataNotRetrieved(e));
            }
        });
    }

    private static String read(InputStream stream) throws IOException {
        // getErrorStream can return null when there is no error body; the text is then empty.
        if (stream == null) {
            return "";
        }
        // try-with-resources closes the stream that was passed in.
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
            // across two reads stays whole.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
