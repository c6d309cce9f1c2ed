/*
 * Stand-in for the ski pass shop's server: accounts and their skiers, the catalogue (domains and
 * passes with prices by age category, insurances) from stubs/data/skipass.json, and orders, with
 * its state in memory. Payment is billing, which is not rebuilt: the payment stand-in refuses every
 * order until a test calls setPaid(true).
 */
package fr.zenberel.stubs;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps accounts and paid orders in static lists, which register empties while also setting
 * payment back to refused. Account ids are list positions plus one, the rule account(int) relies
 * on. The catalogue is read again from skipass.json on every call. price() takes the skier's age
 * in whole years on the start date. An order's total is each line's price plus each chosen
 * insurance's price times the number of lines, and the order is stored only while setPaid(true) is
 * in effect; otherwise it answers 402. Example: two adult lines at 40 and one insurance at 5 give
 * 80 + 5 × 2 = 90.
 */
public final class SkiPassApi {

    private static final List<JSONObject> ACCOUNTS = new ArrayList<>();
    private static final List<JSONObject> ORDERS = new ArrayList<>();
    private static volatile boolean paid;

    private SkiPassApi() {
    }

    /** The payment stand-in's answer from now on: paid or refused. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** The accounts (login, password, skiers) as stored. */
    public static List<JSONObject> accounts() {
        return ACCOUNTS;
    }

    /** The paid orders as stored, with their total. */
    public static List<JSONObject> orders() {
        return ORDERS;
    }

    static void register(StubServer stub) {
        ACCOUNTS.clear();
        ORDERS.clear();
        setPaid(false);

        stub.route("POST", "/skipass/accounts", request -> {
            JSONObject body = request.json();
            String login = body.optString("login");
            if (login.isEmpty() || body.optString("password").isEmpty()) {
                return StubServer.Response.error(400, "missing_field");
            }
            if (account(login) != null) {
                return StubServer.Response.error(409, "login_taken");
            }
            JSONObject account = new JSONObject().put("id", ACCOUNTS.size() + 1).put("login", login)
                    .put("password", body.getString("password")).put("skiers", new JSONArray());
            ACCOUNTS.add(account);
            return StubServer.Response.json(201, new JSONObject().put("id", account.getInt("id")));
        });
        stub.route("POST", "/skipass/login", request -> {
            JSONObject body = request.json();
            JSONObject account = account(body.optString("login"));
            if (account == null || !account.getString("password").equals(body.optString("password"))) {
                return StubServer.Response.error(401, "wrong_credentials");
            }
            return StubServer.Response.json(new JSONObject().put("id", account.getInt("id")));
        });
        stub.route("GET", "/skipass/accounts/(\\d+)/skiers", request -> {
            JSONObject account = account(Integer.parseInt(request.groups[0]));
            return account == null ? StubServer.Response.error(404, "no_account")
                    : StubServer.Response.json(account.getJSONArray("skiers"));
        });
        stub.route("POST", "/skipass/accounts/(\\d+)/skiers", request -> {
            JSONObject account = account(Integer.parseInt(request.groups[0]));
            JSONObject skier = request.json();
            if (account == null) {
                return StubServer.Response.error(404, "no_account");
            }
            if (skier.optString("firstName").isEmpty() || skier.optString("lastName").isEmpty()) {
                return StubServer.Response.error(400, "missing_field");
            }
            LocalDate.parse(skier.getString("birthDate"));
            JSONArray skiers = account.getJSONArray("skiers");
            skier.put("id", skiers.length() + 1);
            skiers.put(skier);
            return StubServer.Response.json(201, skier);
        });
        stub.route("GET", "/skipass/domains", request -> StubServer.Response.json(names(domains())).expiresIn(300));
        stub.route("GET", "/skipass/domains/(\\d+)/passes", request -> {
            JSONArray domains = domains();
            for (int i = 0; i < domains.length(); i++) {
                if (domains.getJSONObject(i).getInt("id") == Integer.parseInt(request.groups[0])) {
                    return StubServer.Response.json(names(domains.getJSONObject(i).getJSONArray("passes")))
                            .expiresIn(300);
                }
            }
            return StubServer.Response.error(404, "no_domain");
        });
        stub.route("GET", "/skipass/passes/(\\d+)/price", request -> {
            JSONObject pass = pass(Integer.parseInt(request.groups[0]));
            if (pass == null) {
                return StubServer.Response.error(404, "no_pass");
            }
            return StubServer.Response.json(new JSONObject().put("price", price(pass,
                    request.query.get("birthDate"), request.query.get("startDate"))));
        });
        stub.route("GET", "/skipass/insurances",
                request -> StubServer.Response.json(catalogue().getJSONArray("insurances")).expiresIn(300));
        stub.route("POST", "/skipass/orders", request -> {
            JSONObject order = request.json();
            JSONArray lines = order.getJSONArray("lines");
            if (order.optString("email").isEmpty() || lines.length() == 0) {
                return StubServer.Response.error(400, "missing_field");
            }
            int total = 0;
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                JSONObject pass = pass(line.getInt("passId"));
                if (pass == null) {
                    return StubServer.Response.error(404, "no_pass");
                }
                total += price(pass, line.getJSONObject("skier").getString("birthDate"), line.getString("startDate"));
            }
            JSONArray chosen = order.getJSONArray("insurances");
            JSONArray insurances = catalogue().getJSONArray("insurances");
            for (int i = 0; i < chosen.length(); i++) {
                for (int j = 0; j < insurances.length(); j++) {
                    if (insurances.getJSONObject(j).getInt("id") == chosen.getInt(i)) {
                        total += insurances.getJSONObject(j).getInt("price") * lines.length();
                    }
                }
            }
            if (!paid) {
                return StubServer.Response.error(402, "payment_refused");
            }
            order.put("id", ORDERS.size() + 1).put("total", total);
            ORDERS.add(order);
            return StubServer.Response.json(201, new JSONObject().put("id", order.getInt("id")).put("total", total));
        });
    }

    private static JSONObject catalogue() throws Exception {
        return StubServer.readJson("skipass.json");
    }

    private static JSONArray domains() throws Exception {
        return catalogue().getJSONArray("domains");
    }

    private static JSONObject account(String login) throws Exception {
        for (JSONObject account : ACCOUNTS) {
            if (account.getString("login").equals(login)) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject account(int id) {
        return id >= 1 && id <= ACCOUNTS.size() ? ACCOUNTS.get(id - 1) : null;
    }

    private static JSONArray names(JSONArray items) throws Exception {
        JSONArray names = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            names.put(new JSONObject().put("id", item.getInt("id")).put("name", item.getString("name")));
        }
        return names;
    }

    private static JSONObject pass(int id) throws Exception {
        JSONArray domains = domains();
        for (int i = 0; i < domains.length(); i++) {
            JSONArray passes = domains.getJSONObject(i).getJSONArray("passes");
            for (int j = 0; j < passes.length(); j++) {
                if (passes.getJSONObject(j).getInt("id") == id) {
                    return passes.getJSONObject(j);
                }
            }
        }
        return null;
    }

    /** The pass's price for the skier's age on the start date: child under 12, senior from 65. */
    private static int price(JSONObject pass, String birthDate, String startDate) throws Exception {
        int age = Period.between(LocalDate.parse(birthDate), LocalDate.parse(startDate)).getYears();
        String category = age < 12 ? "child" : age >= 65 ? "senior" : "adult";
        return pass.getJSONObject("prices").getInt(category);
    }
}
