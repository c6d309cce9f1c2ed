/*
 * Fetches slope maps by id from the stub server through SlopeMapManager.retrieveSlopeMaps. Either
 * the list or the exception lands in one shared slot, and retrieve blocks until that slot is
 * filled. One test checks that the maps come back in the order the ids were asked for. The other
 * checks that an unknown id fails the request with a 404.
 */
package fr.zenberel.components.runwaymap.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.zenberel.components.runwaymap.core.model.SlopeMap;
import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.testing.StubRule;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlopeMapManagerTest {

    @Rule
    public final StubRule stub = new StubRule();

    /**
     * Holds a List of maps on success or an Exception on failure, and each test casts to the one
     * it expects.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    private void retrieve(Integer... ids) {
        new SlopeMapManager().retrieveSlopeMaps(Arrays.asList(ids), new ApiCache.Callback<List<SlopeMap>>() {
            @Override
            public void onDataRetrieved(List<SlopeMap> data, DateTime expirationDate, boolean wasInCache, Exception e) {
                result.set(data);
            }

            @Override
            public void onDataNotRetrieved(Exception e) {
                result.set(e);
            }
        });
        StubRule.waitUntil(() -> result.get() != null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void handsTheMapsBackInTheOrderOfTheIds() {
        // The ids are asked for in descending order, so the result must follow the order of the
        // arguments and not the order of the ids.
        retrieve(2, 1);

        List<SlopeMap> maps = (List<SlopeMap>) result.get();
        assertEquals(2, maps.size());
        assertEquals(2, maps.get(0).getId());
        assertEquals(1, maps.get(1).getId());
        assertEquals(320, maps.get(0).getWidth());
        assertTrue(maps.get(1).isDrawWays());
    }

    @Test
    public void reportsAServerFailure() {
        // Id 1 exists and 99 does not. The single missing map makes the whole call fail with
        // status 404 instead of returning a partial list.
        retrieve(1, 99);

        assertEquals(404, ((ApiCache.HttpException) result.get()).getStatus());
    }
}
