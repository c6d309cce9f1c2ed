/*
 * Builds SlopeMap objects from JSON and checks how a geoReference with three corners maps latitude
 * and longitude onto pixels of the 400 by 300 image. Positions outside the image give null, and a
 * map without a geoReference has no location and maps nothing.
 */
package fr.zenberel.components.runwaymap.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Point;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlopeMapTest {

    private static final String IMAGE = "\"image\": {\"url\": \"http://x/1.png\", \"width\": 400, \"height\": 300}";

    private static SlopeMap map(String json) throws Exception {
        return new SlopeMap(new JSONObject(json));
    }

    @Test
    public void turnsPositionsIntoImagePixelsFromTheGeoReference() throws Exception {
        // Rotated a quarter turn: north is to the image's right.
        SlopeMap rotated = map("{\"id\": 1, " + IMAGE + ", \"geoReference\": {"
                + "\"topLeft\": {\"lat\": 45.0, \"lng\": 6.0}, \"topRight\": {\"lat\": 45.4, \"lng\": 6.0},"
                + "\"bottomLeft\": {\"lat\": 45.0, \"lng\": 5.7}}}");

        // Latitude runs along x from 45.0 to 45.4 over 400 pixels, and longitude runs down y from
        // 6.0 to 5.7 over 300 pixels. So 45.1 gives x = 0.1 / 0.4 × 400 = 100, and 5.8 gives y =
        // 0.2 / 0.3 × 300 = 200.
        assertEquals(new Point(100, 200), rotated.getCoordinatesOnImage(45.1, 5.8));
        // The far corner maps to exactly the width and height, so the image's edges count as
        // inside.
        assertEquals(new Point(400, 300), rotated.getCoordinatesOnImage(45.4, 5.7));
        assertEquals(new Point(0, 0), rotated.getCoordinatesOnImage(45.0, 6.0));
        // Latitude 45.5 maps to x = 500, beyond the width of 400, so the result is null.
        assertNull(rotated.getCoordinatesOnImage(45.5, 5.8));
        // Longitude 6.01 maps to y = -10, above the top edge, so the result is null.
        assertNull(rotated.getCoordinatesOnImage(45.1, 6.01));
    }

    @Test
    public void aMapWithoutGeoReferenceHasNoLocation() throws Exception {
        SlopeMap plain = map("{\"id\": 2, " + IMAGE + "}");

        assertFalse(plain.hasLocation());
        assertNull(plain.getCoordinatesOnImage(45.1, 5.8));
    }
}
