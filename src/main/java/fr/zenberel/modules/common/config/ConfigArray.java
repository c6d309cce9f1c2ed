package fr.zenberel.modules.common.config;

import org.json.JSONObject;

/**
 * A named map inside a module's settings.
 */
public class ConfigArray extends Source {

    public ConfigArray(JSONObject json) {
        super(json);
    }
}
