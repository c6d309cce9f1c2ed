/*
 * Checks how `SkiPlusConfiguration` reads a JSON object wrapped in a `Source`: mode, zone id,
 * speed display and visible categories. It also checks what it falls back to when keys are missing
 * or the mode name is not known.
 */
package fr.zenberel.skiplus.modules.trackingcore.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.zenberel.modules.common.config.Source;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkiPlusConfigurationTest {

    private static SkiPlusConfiguration configuration(String json) throws Exception {
        return new SkiPlusConfiguration(new Source(new JSONObject(json)));
    }

    @Test
    public void readsModeSettingsAndVisibleCategories() throws Exception {
        SkiPlusConfiguration configuration = configuration("{\"zoneId\": 12, \"displaySpeed\": false, \"mode\": \"PHOTO\","
                + " \"skipluscategories\": {\"VIDEO\": true, \"FRIENDS\": true, \"PHOTO\": false}}");

        assertEquals(SkiPlusConfiguration.Mode.PHOTO, configuration.getMode());
        assertEquals(12, configuration.getZoneId());
        assertFalse(configuration.shouldDisplaySpeed());
        // Only categories set to true are listed, so PHOTO is dropped. The expected order is
        // FRIENDS then VIDEO, not the VIDEO-first order of the JSON.
        assertEquals(Arrays.asList(SkiPlusConfiguration.Category.FRIENDS, SkiPlusConfiguration.Category.VIDEO),
                configuration.getVisibleCategories());
    }

    @Test
    public void fallsBackToSkiWithoutCategories() throws Exception {
        // "SNOWBOARD" is not a mode the test accepts as such: it expects SKI. With no
        // `displaySpeed` key speed is shown, and with no `skipluscategories` object the list is
        // empty.
        SkiPlusConfiguration unknown = configuration("{\"mode\": \"SNOWBOARD\"}");
        assertEquals(SkiPlusConfiguration.Mode.SKI, unknown.getMode());
        assertTrue(unknown.shouldDisplaySpeed());
        assertTrue(unknown.getVisibleCategories().isEmpty());

        // An object with no mode key at all also gives SKI.
        assertEquals(SkiPlusConfiguration.Mode.SKI, configuration("{}").getMode());
    }
}
