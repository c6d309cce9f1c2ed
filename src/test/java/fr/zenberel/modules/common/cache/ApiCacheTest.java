/*
 * Tests the ApiCache singleton against routes served by the stub server. fetch sends a GET, reads
 * "n" from the JSON body and records either whether the answer came from cache or the failure. It
 * then blocks until exactly one more answer has arrived. The tests cover reuse in memory until the
 * expiry passes, no reuse without an expiry, and server errors reported with their status.
 */
package fr.zenberel.modules.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.zenberel.stubs.StubServer;
import fr.zenberel.testing.StubRule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiCacheTest {

    @Rule
    public final StubRule stub = new StubRule();

    /**
     * Counts the requests that actually reach the stub handler, so answers served from memory
     * leave it unchanged.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private final List<Boolean> fromCache = new ArrayList<>();
    private final List<Exception> failures = new ArrayList<>();

    private void fetch(String path) {
        ApiCache.getInstance().get(stub.server.rootUrl() + path, body -> new JSONObject(body).getInt("n"),
                new ApiCache.Callback<Integer>() {
                    @Override
                    public void onDataRetrieved(Integer data, DateTime expirationDate, boolean wasInCache, Exception e) {
                        fromCache.add(wasInCache);
                    }

                    @Override
                    public void onDataNotRetrieved(Exception e) {
                        failures.add(e);
                    }
                });
        // The target is one more than the answers seen so far, so each fetch waits for its own
        // callback only.
        int answers = fromCache.size() + failures.size() + 1;
        StubRule.waitUntil(() -> fromCache.size() + failures.size() == answers);
    }

    @Test
    public void servesAValidAnswerFromMemoryAndAsksAgainOnceItHasExpired() throws Exception {
        // Each test uses its own path, so an entry kept by the shared ApiCache for one test never
        // matches another test's URL.
        stub.server.route("GET", "/valid", request ->
                StubServer.Response.json(new JSONObject().put("n", requests.incrementAndGet())).expiresIn(2));
        fetch("/valid");
        fetch("/valid");
        assertEquals(1, requests.get());

        // Sleeping 2100 ms passes the 2-second expiry with 100 ms to spare, so the next fetch must
        // go to the server.
        Thread.sleep(2100);
        fetch("/valid");
        assertEquals(2, requests.get());
        // The first answer comes from the network, the second from memory and the third from the
        // network again after the expiry.
        assertEquals(List.of(false, true, false), fromCache);
    }

    @Test
    public void keepsNoAnswerWithoutAnExpiryDate() {
        stub.server.route("GET", "/expired", request ->
                StubServer.Response.json(new JSONObject().put("n", requests.incrementAndGet())));
        fetch("/expired");
        fetch("/expired");

        // With no expiry nothing is kept, so both fetches reach the server and neither is marked
        // as cached.
        assertEquals(2, requests.get());
        assertEquals(List.of(false, false), fromCache);
    }

    @Test
    public void reportsAServerErrorWithItsStatus() {
        stub.server.route("GET", "/broken", request -> StubServer.Response.error(503, "down"));
        fetch("/broken");

        assertTrue(fromCache.isEmpty());
        // The 503 from the route comes back as an HttpException that carries the status, and no
        // success callback runs.
        assertEquals(503, ((ApiCache.HttpException) failures.get(0)).getStatus());
        assertFalse(failures.get(0).getMessage().isEmpty());
    }
}
