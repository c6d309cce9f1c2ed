package fr.zenberel.modules.common.config;

import org.json.JSONObject;

/**
 * A module's settings as the CMS sends them: a JSON object of named values.
 */
public class Source {

    protected final JSONObject json;

    public Source(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public Integer getInteger(String key, Integer defaultValue) {
        return json.has(key) && !json.isNull(key) ? Integer.valueOf(json.optInt(key, defaultValue)) : defaultValue;
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        return json.has(key) && !json.isNull(key) ? Boolean.valueOf(json.optBoolean(key, defaultValue)) : defaultValue;
    }

    public String getString(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    /**
     * Returns the named JSON object as a ConfigArray, or null when there is none.
     */
    public ConfigArray getMap(String key) {
        JSONObject map = json.optJSONObject(key);
        return map == null ? null : new ConfigArray(map);
    }
}
