/*
 * Loads the configuration through Config.load against the stub server that the rule sets up, and
 * waits for the callback. It then checks that the loaded object became the shared instance and
 * that modules and their sources were read in order.
 */
package fr.zenberel.modules.common.config;

import static org.junit.Assert.assertEquals;

import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.modules.ModuleType;
import fr.zenberel.testing.StubRule;

import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Rule
    public final StubRule stub = new StubRule();

    @Test
    public void loadsTheModulesAndTheirSourcesFromTheCms() {
        AtomicReference<Config> loaded = new AtomicReference<>();
        // The failure callback rethrows as an AssertionError, so a load error is reported with its
        // cause.
        Config.load(57, "http://unused.invalid", new ApiCache.Callback<Config>() {
            @Override
            public void onDataRetrieved(Config data, DateTime expirationDate, boolean wasInCache, Exception e) {
                loaded.set(data);
            }

            @Override
            public void onDataNotRetrieved(Exception e) {
                throw new AssertionError(e);
            }
        });
        // Loading completes asynchronously. The reference is set only by the success callback, so
        // the wait ends once data arrives.
        StubRule.waitUntil(() -> loaded.get() != null);

        assertEquals(loaded.get(), Config.getInstance());
        assertEquals(ModuleType.SKIPLUS, Config.getInstance().getModules().get(0).type);
        assertEquals(2, Config.getInstance().getSources(ModuleType.RUNWAY_MAP).size());
        // getInteger reads a source setting with 0 as its fallback. Boxing 106 keeps assertEquals
        // comparing Integer objects.
        assertEquals(Integer.valueOf(106), Config.getInstance().getSources(ModuleType.SKIPLUS).get(0).getInteger("zoneId", 0));
    }
}
