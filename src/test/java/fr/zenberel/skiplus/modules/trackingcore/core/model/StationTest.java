/*
 * Checks `Station.isLocationInShape` on shapes stored through `TrackingDatabaseHelper`'s ORMLite
 * DAOs. Each test gets a new helper on the Robolectric application, closed after the test.
 * `saved()` creates the station, then one `Location` per latitude, longitude pair. It then reads
 * the station back by id, so the shape tested is the one loaded from the database.
 */
package fr.zenberel.skiplus.modules.trackingcore.core.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.j256.ormlite.dao.Dao;

import fr.zenberel.skiplus.modules.trackingcore.core.database.TrackingDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StationTest {

    private TrackingDatabaseHelper helper;

    @Before
    public void setUp() {
        helper = new TrackingDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        helper.close();
    }

    /** Saves a station with the given shape (latitude, longitude pairs) and reads it back. */
    private Station saved(int id, double... shape) throws Exception {
        Dao<Station, Integer> stations = helper.getDao(Station.class);
        Dao<Location, Integer> locations = helper.getDao(Location.class);
        Station station = new Station();
        station.setId(id);
        stations.create(station);
        // Coordinates are taken two at a time; an odd count would throw on `shape[i + 1]`.
        for (int i = 0; i < shape.length; i += 2) {
            locations.create(new Location(station, shape[i], shape[i + 1]));
        }
        return stations.queryForId(id);
    }

    @Test
    public void tellsPointsInsideTheShapeFromPointsOutside() throws Exception {
        // The four points form a square from 45.0 to 45.2 latitude and 6.0 to 6.2 longitude. 45.1,
        // 6.1 is its centre; 45.3 lies north of it.
        Station station = saved(1, 45.0, 6.0, 45.0, 6.2, 45.2, 6.2, 45.2, 6.0);

        assertTrue(station.isLocationInShape(45.1, 6.1));
        assertFalse(station.isLocationInShape(45.3, 6.1));
    }

    @Test
    public void shapeOfFewerThanThreePointsContainsNothing() throws Exception {
        // Two points enclose no area, so even the midpoint of the segment is outside.
        Station station = saved(2, 45.0, 6.0, 45.2, 6.2);

        assertFalse(station.isLocationInShape(45.1, 6.1));
    }
}
