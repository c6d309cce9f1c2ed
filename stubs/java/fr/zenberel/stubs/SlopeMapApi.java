/*
 * Stand-in for the slope map API: serves the sample slope maps of stubs/data/slopemaps.json (their
 * image size, geo-reference and ways) by id, and their placeholder images from stubs/data.
 */
package fr.zenberel.stubs;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class SlopeMapApi {

    private SlopeMapApi() {
    }

    static void register(StubServer stub) {
        // The maps with the ids of the query's comma-separated ids, in the stored order; 404 when
        // one of them is unknown.
        stub.route("GET", "/slopemaps", request -> {
            String ids = request.query.getOrDefault("ids", "");
            Set<Integer> wanted = new HashSet<>();
            for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
                wanted.add(Integer.parseInt(id));
            }
            JSONArray maps = load();
            JSONArray answer = new JSONArray();
            for (int i = 0; i < maps.length(); i++) {
                JSONObject map = maps.getJSONObject(i);
                if (wanted.remove(map.getInt("id"))) {
                    JSONObject image = map.getJSONObject("image");
                    image.put("url", "http://" + request.header("Host") + "/slopemaps/" + map.getInt("id") + "/image.png");
                    image.remove("file");
                    answer.put(map);
                }
            }
            if (!wanted.isEmpty()) {
                return StubServer.Response.error(404, "unknown_slope_map");
            }
            return StubServer.Response.json(answer).expiresIn(300);
        });
        stub.route("GET", "/slopemaps/(\\d+)/image.png", request -> {
            JSONObject map = find(Integer.parseInt(request.groups[0]));
            return map == null ? StubServer.Response.error(404, "unknown_slope_map") : StubServer.Response.file(
                    StubServer.dataFile(map.getJSONObject("image").getString("file")), "image/png").expiresIn(300);
        });
    }

    private static JSONArray load() throws Exception {
        return StubServer.readJson("slopemaps.json").getJSONArray("slopeMaps");
    }

    private static JSONObject find(int id) throws Exception {
        JSONArray maps = load();
        for (int i = 0; i < maps.length(); i++) {
            if (maps.getJSONObject(i).getInt("id") == id) {
                return maps.getJSONObject(i);
            }
        }
        return null;
    }
}
