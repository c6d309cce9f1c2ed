/*
 * Stand-in for the Ski+ server's friends API: users (seeded from stubs/data/friends.json; an id it
 * has not seen is a new user with a fresh share code), friendships in both directions with each
 * side's share flag, the positions users send, share-code refresh, and the add errors worked out
 * from that state. A friend's position is sent only while that friend shares with the user.
 */
package fr.zenberel.stubs;

import fr.zenberel.stubs.StubServer.Request;
import fr.zenberel.stubs.StubServer.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the friends state in memory for the life of one instance: register seeds users and two-way
 * friendships from friends.json, turning each position's minutesAgo into a date counted back from
 * now, then adds the routes. Every route finds the path's user through user(), which turns an
 * unseen id into a new user named Skier with an unused code. Most routes reply through answer(),
 * which lists that user's friends with names derived from fullName and gives a friend's location
 * only when that friend shares with the user and has a position. Adding and removing a friend
 * update both users' sharesWith maps, while changing the share flag updates only the caller's.
 */
final class FriendsApi {

    private static class User {
        final String id;
        final String fullName;
        String shareCode;
        JSONObject position;
        /** Friend id to whether this user shares their position with that friend. */
        final Map<String, Boolean> sharesWith = new LinkedHashMap<>();

        User(String id, String fullName, String shareCode) {
            this.id = id;
            this.fullName = fullName;
            this.shareCode = shareCode;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Random random = new Random();

    private FriendsApi() {
    }

    static void register(StubServer stub) throws IOException {
        try {
            new FriendsApi().seed().routes(stub);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private FriendsApi seed() throws IOException, JSONException {
        JSONObject data = StubServer.readJson("friends.json");
        JSONArray seeded = data.getJSONArray("users");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject json = seeded.getJSONObject(i);
            User user = new User(json.getString("id"), json.getString("fullName"), json.getString("shareCode"));
            JSONObject position = json.optJSONObject("position");
            if (position != null) {
                long date = System.currentTimeMillis() - position.getLong("minutesAgo") * 60000;
                user.position = new JSONObject().put("latitude", position.getDouble("latitude"))
                        .put("longitude", position.getDouble("longitude")).put("altitude", position.optDouble("altitude", 0))
                        .put("date", new DateTime(date).toString());
            }
            users.put(user.id, user);
        }
        JSONArray friendships = data.getJSONArray("friendships");
        for (int i = 0; i < friendships.length(); i++) {
            JSONObject json = friendships.getJSONObject(i);
            users.get(json.getString("a")).sharesWith.put(json.getString("b"), json.getBoolean("aShares"));
            users.get(json.getString("b")).sharesWith.put(json.getString("a"), json.getBoolean("bShares"));
        }
        return this;
    }

    private void routes(StubServer stub) {
        String user = "/skiplus/users/([^/]+)";
        stub.route("GET", user + "/friends", request -> answer(user(request)).expiresIn(60));
        stub.route("POST", user + "/share-code", request -> {
            User me = user(request);
            me.shareCode = newCode();
            return answer(me);
        });
        stub.route("POST", user + "/friends", request -> addFriend(user(request), request.json().optString("code")));
        stub.route("DELETE", user + "/friends/([^/]+)", request -> {
            User me = user(request);
            User friend = users.get(request.groups[1]);
            if (friend == null || me.sharesWith.remove(friend.id) == null) {
                return Response.error(404, "not_friends");
            }
            friend.sharesWith.remove(me.id);
            return answer(me);
        });
        stub.route("PUT", user + "/friends/([^/]+)", request -> {
            User me = user(request);
            if (!me.sharesWith.containsKey(request.groups[1])) {
                return Response.error(404, "not_friends");
            }
            me.sharesWith.put(request.groups[1], request.json().getBoolean("shareWith"));
            return answer(me);
        });
        stub.route("POST", user + "/position", request -> {
            JSONObject position = request.json();
            if (!position.has("latitude") || !position.has("longitude") || !position.has("date")) {
                return Response.error(400, "invalid_position");
            }
            user(request).position = position;
            return Response.json(new JSONObject());
        });
    }

    private Response addFriend(User me, String code) throws JSONException {
        if (code.equals(me.shareCode)) {
            return Response.error(400, "own_code");
        }
        User friend = null;
        for (User other : users.values()) {
            if (code.equals(other.shareCode)) {
                friend = other;
            }
        }
        if (friend == null) {
            return Response.error(404, "unknown_code");
        }
        if (me.sharesWith.containsKey(friend.id)) {
            return Response.error(409, "already_friends");
        }
        me.sharesWith.put(friend.id, false);
        friend.sharesWith.put(me.id, false);
        return answer(me);
    }

    /** The user of the path; an id not seen before is a new user. */
    private User user(Request request) {
        return users.computeIfAbsent(request.groups[0], id -> new User(id, "Skier", newCode()));
    }

    private String newCode() {
        while (true) {
            String code = String.format("%03d-%03d", random.nextInt(1000), random.nextInt(1000));
            if (users.values().stream().noneMatch(user -> code.equals(user.shareCode))) {
                return code;
            }
        }
    }

    private Response answer(User me) throws JSONException {
        JSONArray friends = new JSONArray();
        for (Map.Entry<String, Boolean> entry : me.sharesWith.entrySet()) {
            User friend = users.get(entry.getKey());
            String[] words = friend.fullName.trim().split("\\s+");
            String last = words[words.length - 1];
            boolean located = friend.sharesWith.getOrDefault(me.id, false) && friend.position != null;
            friends.put(new JSONObject()
                    .put("id", friend.id)
                    .put("fullName", friend.fullName)
                    .put("mediumName", words.length > 1 ? words[0] + " " + last.charAt(0) + "." : words[0])
                    .put("initials", (words[0].substring(0, 1) + (words.length > 1 ? last.charAt(0) : "")).toUpperCase())
                    .put("shareWith", entry.getValue())
                    .put("location", located ? friend.position : JSONObject.NULL));
        }
        return Response.json(new JSONObject().put("shareCode", me.shareCode).put("friends", friends));
    }
}
