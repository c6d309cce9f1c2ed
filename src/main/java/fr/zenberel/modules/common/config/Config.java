package fr.zenberel.modules.common.config;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.modules.ModuleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's configuration from the CMS: its modules, each with its type, source id, name and
 * settings.
 */
public class Config {

    /** The setting that points every request at a server; it defaults to the BuildConfig's root URL. */
    public static final String ROOT_URL_PROPERTY = "zenberel.root.url";

    private static Config instance = new Config(Collections.<Module>emptyList());

    private final List<Module> modules;

    public static class Module {
        public final ModuleType type;
        public final long sourceId;
        public final String name;
        public final Source settings;

        Module(ModuleType type, long sourceId, String name, Source settings) {
            this.type = type;
            this.sourceId = sourceId;
            this.name = name;
            this.settings = settings;
        }
    }

    Config(List<Module> modules) {
        this.modules = modules;
    }

    public static Config getInstance() {
        return instance;
    }

    /**
     * The root URL of the servers: the zenberel.root.url system property, else the given default.
     */
    public static String rootUrl(String defaultUrl) {
        return System.getProperty(ROOT_URL_PROPERTY, defaultUrl);
    }

    /**
     * Loads the app's configuration from the CMS; on success it becomes getInstance().
     */
    public static void load(int appId, String defaultRootUrl, final ApiCache.Callback<Config> callback) {
        ApiCache.getInstance().get(rootUrl(defaultRootUrl) + "/apps/" + appId + "/configuration", Config::parse,
                new ApiCache.Callback<Config>() {
                    @Override
                    public void onDataRetrieved(Config data, DateTime expirationDate, boolean wasInCache, Exception e) {
                        instance = data;
                        callback.onDataRetrieved(data, expirationDate, wasInCache, e);
                    }

                    @Override
                    public void onDataNotRetrieved(Exception e) {
                        callback.onDataNotRetrieved(e);
                    }
                });
    }

    static Config parse(String body) throws Exception {
        JSONArray array = new JSONObject(body).getJSONArray("modules");
        List<Module> modules = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject module = array.getJSONObject(i);
            ModuleType type;
            try {
                type = ModuleType.valueOf(module.getString("type"));
            } catch (IllegalArgumentException unknownType) {
                continue;
            }
            modules.add(new Module(type, module.optLong("sourceId"), module.optString("name"),
                    new Source(module.optJSONObject("settings"))));
        }
        return new Config(modules);
    }

    public List<Module> getModules() {
        return modules;
    }

    /**
     * The settings of every module of the given type, in the configuration's order.
     */
    public List<Source> getSources(ModuleType type) {
        List<Source> sources = new ArrayList<>();
        for (Module module : modules) {
            if (module.type == type) {
                sources.add(module.settings);
            }
        }
        return sources;
    }
}
