/*
 * Holds the SkiPlus settings read from a configuration Source, which are parsed once in the
 * constructor and then exposed only through getters. Missing keys fall back to defaults: zone 0,
 * speed shown, tracking not stopped at the perimeter, and SKI mode. Visible categories come from a
 * nested "skipluscategories" map of per-category boolean flags.
 */
package fr.zenberel.skiplus.modules.trackingcore.core.model;

import fr.zenberel.modules.common.config.ConfigArray;
import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.common.utils.EnumFromWS;
import fr.zenberel.modules.common.utils.EnumUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SkiPlusConfiguration implements Serializable {

    int zoneId;

    boolean displaySpeed;

    boolean stopTrackingWhenLeavingPerimeter;

    Mode mode;

    /**
     * Categories enabled in the "skipluscategories" configuration map
     */
    List<Category> visibleCategories;

    public SkiPlusConfiguration(Source config) {
        zoneId = config.getInteger("zoneId", 0);
        displaySpeed = config.getBoolean("displaySpeed", true);
        stopTrackingWhenLeavingPerimeter = config.getBoolean("stopTrackingWhenLeavingPerimeter", false);
        // The mode string is matched against the Mode keys, with Mode.SKI passed as the fallback
        // used when the key is absent or unknown.
        mode = EnumUtils.fromKey(Mode.values(), config.getString("mode"), Mode.SKI);
        // The list is created before the map lookup, so it is empty rather than null when the map
        // is missing.
        visibleCategories = new ArrayList<>();
        final ConfigArray visibilityConfig = config.getMap("skipluscategories");
        if (visibilityConfig != null) {
            // The map is looked up by the exact enum constant name and walked in declaration
            // order. For example, {RANKING: true, BRAND: false, PHOTO: true} yields [RANKING,
            // PHOTO], and a name not present counts as false.
            for (Category category : Category.values()) {
                if (visibilityConfig.getBoolean(category.name(), false)) {
                    visibleCategories.add(category);
                }
            }
        }
    }

    public int getZoneId() {
        return zoneId;
    }

    public boolean shouldDisplaySpeed() {
        return displaySpeed;
    }

    public boolean shouldStopTrackingWhenLeavingPerimeter() {
        return stopTrackingWhenLeavingPerimeter;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * This returns the internal list itself, so a caller that changes it changes this
     * configuration.
     */
    public List<Category> getVisibleCategories() {
        return visibleCategories;
    }

    public enum Category {
        BRAND,

        POINTS,
        CHALLENGE,
        RANKING,
        FRIENDS,
        PHOTO,
        VIDEO,
        ROSSIGNOL
    }

    /**
     * Each key equals its constant name, and toString returns the key, so a mode prints as the
     * same string it is parsed from.
     */
    public enum Mode implements EnumFromWS {
        SKI("SKI"),
        BANNER("BANNER"),
        FRIENDS("FRIENDS"),
        PHOTO("PHOTO"),
        VIDEO("VIDEO");

        private final String key;

        Mode(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String toString() {
            return key;
        }
    }
}
