package fr.zenberel.components.runwaymap.core;

import fr.zenberel.components.runwaymap.core.model.MapData;
import fr.zenberel.components.runwaymap.core.model.SlopeMap;
import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.runwaymap.BuildConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Reads RUNWAY_MAP modules' settings and fetches slope maps from the server.
 */
public class SlopeMapManager {

    /** The settings naming a RUNWAY_MAP module's slope map and the map's name. */
    public static final String MAP_ID_SETTING = "mapId";
    public static final String NAME_SETTING = "name";

    public MapData getMapDataFromSource(Source source) {
        return new MapData(source.getInteger(MAP_ID_SETTING, 0), source.getString(NAME_SETTING));
    }

    /**
     * Fetches the slope maps with the given ids and hands them back in the order of the ids; a
     * failed request, or an answer that lacks one of them, calls onDataNotRetrieved.
     */
    public void retrieveSlopeMaps(final List<Integer> ids, ApiCache.Callback<List<SlopeMap>> callback) {
        StringBuilder query = new StringBuilder();
        for (Integer id : ids) {
            query.append(query.length() == 0 ? "" : ",").append(id);
        }
        ApiCache.getInstance().get(Config.rootUrl(BuildConfig.ZENBEREL_ROOT_URL) + "/slopemaps?ids=" + query,
                body -> {
                    JSONArray array = new JSONArray(body);
                    Map<Integer, SlopeMap> byId = new HashMap<>();
                    for (int i = 0; i < array.length(); i++) {
                        SlopeMap slopeMap = new SlopeMap(array.getJSONObject(i));
                        byId.put(slopeMap.getId(), slopeMap);
                    }
                    List<SlopeMap> slopeMaps = new ArrayList<>();
                    for (Integer id : ids) {
                        if (!byId.containsKey(id)) {
                            throw new IllegalStateException("slope map " + id + " missing from the answer");
                        }
                        slopeMaps.add(byId.get(id));
                    }
                    return slopeMaps;
                }, callback);
    }
}
