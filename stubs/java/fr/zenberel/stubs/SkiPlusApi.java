/*
 * Stand-in for the Ski+ server. Sign-in is not rebuilt: POST /skiplus/session with an e-mail opens a
 * session for it (a plain stand-in). With the session (header "Authorization: Bearer <session>") it
 * serves the user's data, the ski days computed from the track points seeded in
 * stubs/data/skiplus.json (each point: latitude, longitude, altitude in m, time of day), and the
 * photo and video lists whose placeholder files are in stubs/data/skiplus.
 */
package fr.zenberel.stubs;

import java.io.File;
import java.io.IOException;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps sessions in a static map, which register empties while also turning the failure switch
 * off. Any well-formed e-mail gets a new random session id mapped to it, and user() takes the
 * Bearer token from the Authorization header to find that e-mail; null there means 401. Day lists
 * and single days are computed on each request by day() from the seed's point arrays, with the
 * list sorted newest date first. Media URLs are built on the server's root, and a media file is
 * served only if it exists in the skiplus data folder. Example for day(): two points 100 m and 10
 * s apart give topSpeed 36.0 km/h.
 */
public final class SkiPlusApi {

    private static final Map<String, String> sessions = new HashMap<>();
    private static volatile boolean userDataFailing;

    private SkiPlusApi() {
    }

    /** Test-only: makes the user's data answer 503 until set back to false. */
    public static void setUserDataFailing(boolean failing) {
        userDataFailing = failing;
    }

    static void register(StubServer stub) throws IOException {
        sessions.clear();
        userDataFailing = false;
        final JSONObject seed;
        try {
            seed = StubServer.readJson("skiplus.json");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        File media = StubServer.dataFile("skiplus");

        stub.route("POST", "/skiplus/session", request -> {
            String email = request.json().optString("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return StubServer.Response.error(400, "invalid_email");
            }
            String session = UUID.randomUUID().toString();
            sessions.put(session, email);
            return StubServer.Response.json(201, new JSONObject().put("session", session));
        });
        stub.route("GET", "/skiplus/user", request -> {
            if (userDataFailing) {
                return StubServer.Response.error(503, "unavailable");
            }
            String email = user(request);
            return email == null ? StubServer.Response.error(401, "unauthorized")
                    : StubServer.Response.json(new JSONObject().put("email", email)
                    .put("days", seed.getJSONObject("days").length()));
        });
        stub.route("GET", "/skiplus/days", request -> {
            if (user(request) == null) {
                return StubServer.Response.error(401, "unauthorized");
            }
            JSONArray days = new JSONArray();
            TreeSet<String> dates = new TreeSet<>();
            seed.getJSONObject("days").keys().forEachRemaining(dates::add);
            for (String date : dates.descendingSet()) {
                days.put(day(date, seed.getJSONObject("days").getJSONArray(date)));
            }
            return StubServer.Response.json(new JSONObject().put("days", days));
        });
        stub.route("GET", "/skiplus/days/(\\d{4}-\\d{2}-\\d{2})", request -> {
            JSONArray points = seed.getJSONObject("days").optJSONArray(request.groups[0]);
            if (user(request) == null) {
                return StubServer.Response.error(401, "unauthorized");
            }
            if (points == null) {
                return StubServer.Response.error(404, "no_such_day");
            }
            JSONArray track = new JSONArray();
            for (int i = 0; i < points.length(); i++) {
                track.put(new JSONObject().put("latitude", points.getJSONArray(i).getDouble(0))
                        .put("longitude", points.getJSONArray(i).getDouble(1)));
            }
            return StubServer.Response.json(day(request.groups[0], points).put("track", track));
        });
        for (String kind : new String[]{"photos", "videos"}) {
            stub.route("GET", "/skiplus/" + kind, request -> {
                if (user(request) == null) {
                    return StubServer.Response.error(401, "unauthorized");
                }
                JSONArray list = new JSONArray();
                JSONArray seeded = seed.getJSONArray(kind);
                for (int i = 0; i < seeded.length(); i++) {
                    JSONObject item = seeded.getJSONObject(i);
                    list.put(new JSONObject().put("title", item.getString("title")).put("date", item.getString("date"))
                            .put("url", stub.rootUrl() + "/skiplus/media/" + item.getString("file")));
                }
                return StubServer.Response.json(new JSONObject().put(kind, list));
            });
        }
        stub.route("GET", "/skiplus/media/([\\w-]+\\.(png|mp4))", request -> {
            File file = new File(media, request.groups[0]);
            return file.isFile() ? StubServer.Response.file(file, request.groups[1].equals("png") ? "image/png"
                    : "video/mp4") : StubServer.Response.error(404, "not_found");
        });
    }

    private static String user(StubServer.Request request) {
        String authorization = request.header("Authorization");
        return authorization == null ? null : sessions.get(authorization.replaceFirst("^Bearer ", ""));
    }

    /**
     * A day's figures from its track points: the distance covered (m), the sum of the descents (m)
     * and the top speed between two points (km/h).
     */
    static JSONObject day(String date, JSONArray points) throws JSONException {
        double distance = 0;
        double drop = 0;
        double topSpeed = 0;
        for (int i = 1; i < points.length(); i++) {
            JSONArray from = points.getJSONArray(i - 1);
            JSONArray to = points.getJSONArray(i);
            double meters = meters(from.getDouble(0), from.getDouble(1), to.getDouble(0), to.getDouble(1));
            long seconds = LocalTime.parse(to.getString(3)).toSecondOfDay()
                    - LocalTime.parse(from.getString(3)).toSecondOfDay();
            distance += meters;
            drop += Math.max(0, from.getDouble(2) - to.getDouble(2));
            if (seconds > 0) {
                topSpeed = Math.max(topSpeed, meters / seconds * 3.6);
            }
        }
        return new JSONObject().put("date", date).put("distance", Math.round(distance))
                .put("verticalDrop", Math.round(drop)).put("topSpeed", Math.round(topSpeed * 10) / 10.0);
    }

    /** The great-circle distance in metres between two points (haversine). */
    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
