/*
 * Wraps the shop's HTTP endpoints under the root URL's /skipass path. Reads go through get, which
 * uses ApiCache's cached GET, so a repeated read of the same path may be answered from memory
 * until the server's expiry. Writes go through send, which builds a JSON body first and sends it
 * uncached. Both turn ApiCache's callback into a Listener through callback, dropping the expiry
 * and the cache flag, and each model class supplies the parser for its answer.
 */
package fr.zenberel.modules.skipassjbconcept.core;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.skipassjbconcept.BuildConfig;
import fr.zenberel.modules.skipassjbconcept.core.model.Insurance;
import fr.zenberel.modules.skipassjbconcept.core.model.OrderLine;
import fr.zenberel.modules.skipassjbconcept.core.model.Product;
import fr.zenberel.modules.skipassjbconcept.core.model.Skier;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's server: accounts, skiers, domains and passes, prices, insurances and orders. Answers
 * come on the main thread.
 */
public class SkiPassManager {

    /**
     * Data is null whenever error is set.
     */
    public interface Listener<T> {
        /**
         * error is null when data came.
         */
        void onResult(T data, Exception error);
    }

    /**
     * Creates the account; answers its id.
     */
    public void register(String login, String password, Listener<Long> listener) {
        // The id comes from the answer's "id" field; a body without it fails parsing and reaches
        // the listener as a JSONException.
        send("POST", "/accounts", () -> credentials(login, password), body -> new JSONObject(body).getLong("id"), listener);
    }

    /**
     * Answers the account's id; HTTP 401 for a wrong login or password.
     */
    public void login(String login, String password, Listener<Long> listener) {
        // Sends the same body as register; a refused login arrives as an ApiCache.HttpException
        // whose getStatus() is 401.
        send("POST", "/login", () -> credentials(login, password), body -> new JSONObject(body).getLong("id"), listener);
    }

    public void getSkiers(long accountId, Listener<List<Skier>> listener) {
        get("/accounts/" + accountId + "/skiers", Skier::parseList, listener);
    }

    public void addSkier(long accountId, Skier skier, Listener<Skier> listener) {
        // The result is parsed from the server's answer, not taken from the skier passed in.
        send("POST", "/accounts/" + accountId + "/skiers", skier::toJson,
                body -> Skier.parse(new JSONObject(body)), listener);
    }

    public void getDomains(Listener<List<Product>> listener) {
        get("/domains", Product::parseList, listener);
    }

    public void getPasses(long domainId, Listener<List<Product>> listener) {
        get("/domains/" + domainId + "/passes", Product::parseList, listener);
    }

    /**
     * The pass's price (cents) for the skier's age at the start date.
     */
    public void getPrice(long passId, LocalDate birthDate, LocalDate startDate, Listener<Integer> listener) {
        get("/passes/" + passId + "/price?birthDate=" + birthDate + "&startDate=" + startDate,
                body -> new JSONObject(body).getInt("price"), listener);
    }

    public void getInsurances(Listener<List<Insurance>> listener) {
        get("/insurances", Insurance::parseList, listener);
    }

    /**
     * Sends the order and pays it; answers the total (cents). HTTP 402 when the payment is refused.
     */
    public void sendOrder(long accountId, String email, List<OrderLine> lines, List<Insurance> insurances,
                          Listener<Integer> listener) {
        // The listener gets the server's "total" field, not a total computed on the client.
        send("POST", "/orders", () -> order(accountId, email, lines, insurances),
                body -> new JSONObject(body).getInt("total"), listener);
    }

    private static JSONObject order(long accountId, String email, List<OrderLine> lines, List<Insurance> insurances)
            throws JSONException {
        JSONArray lineArray = new JSONArray();
        for (OrderLine line : lines) {
            lineArray.put(line.toJson());
        }
        JSONArray insuranceArray = new JSONArray();
        for (Insurance insurance : insurances) {
            // Only insurance ids are sent; names and prices stay on the client.
            insuranceArray.put(insurance.id);
        }
        return new JSONObject().put("accountId", accountId).put("email", email)
                .put("lines", lineArray).put("insurances", insuranceArray);
    }

    private static JSONObject credentials(String login, String password) throws JSONException {
        return new JSONObject().put("login", login).put("password", password);
    }

    private static String url(String path) {
        // The root can be overridden by the system property that Config reads; the path follows
        // /skipass directly.
        return Config.rootUrl(BuildConfig.ZENBEREL_ROOT_URL) + "/skipass" + path;
    }

    private static <T> void get(String path, ApiCache.Parser<T> parser, Listener<T> listener) {
        // Cached by the full URL, so getPrice calls with different dates or passes are cached
        // separately.
        ApiCache.getInstance().get(url(path), parser, callback(listener));
    }

    private static <T> void send(String method, String path, Callable<JSONObject> body, ApiCache.Parser<T> parser,
                                 Listener<T> listener) {
        String text;
        try {
            // The body is built on the calling thread before anything is sent.
            text = body.call().toString();
        } catch (Exception e) {
            // A failure to build the body is reported at once, on the calling thread, and no
            // request is made.
            listener.onResult(null, e);
            return;
        }
        // No extra headers; ApiCache adds the JSON content type because the text here is never
        // null.
        ApiCache.getInstance().request(method, url(path), Collections.<String, String>emptyMap(), text,
                parser, callback(listener));
    }

    private static <T> ApiCache.Callback<T> callback(final Listener<T> listener) {
        return new ApiCache.Callback<T>() {
            @Override
            public void onDataRetrieved(T data, DateTime expirationDate, boolean wasInCache, Exception e) {
                // The expiry and the wasInCache flag stop here.
                listener.onResult(data, null);
            }

            @Override
            public void onDataNotRetrieved(Exception e) {
                listener.onResult(null, e);
            }
        };
    }
}
