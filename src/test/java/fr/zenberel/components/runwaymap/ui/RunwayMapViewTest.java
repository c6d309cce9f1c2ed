/*
 * Builds a RunwayMapView_ in a Robolectric activity and loads a slope map from the stub server
 * through a Source carrying a mapId. Each UI state is recorded through the listener. A known map
 * must pass from LOADING to DATA, turn a position into pixels, and place an ordinary marker by its
 * anchors and the user marker centred on its point. An unknown map must end in ERROR with no slope
 * map and the error view visible.
 */
package fr.zenberel.components.runwaymap.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import fr.zenberel.components.runwaymap.core.SlopeMapManager;
import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.common.ui.UIStateDelegate.UIState;
import fr.zenberel.testing.StubRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunwayMapViewTest {

    @Rule
    public final StubRule stub = new StubRule();

    private final List<UIState> states = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so each test gets a new activity and view.
     */
    private final RunwayMapView map = RunwayMapView_.build(Robolectric.buildActivity(Activity.class).setup().get());

    /**
     * Waits for exactly two states: LOADING and then the final one. A third state would not be
     * waited for.
     */
    private void load(int mapId) throws Exception {
        map.init(new SlopeMapManager().getMapDataFromSource(new Source(new JSONObject("{\"mapId\": " + mapId + "}"))),
                states::add);
        StubRule.waitUntil(() -> states.size() == 2);
    }

    /**
     * Measures and lays out the view at exactly 300 by 300, so the positions of the markers are
     * computed before they are read.
     */
    private void layout() {
        map.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 300, 300);
    }

    @Test
    public void loadsTheMapAndPlacesMarkersOnItsPixels() throws Exception {
        load(1);

        assertEquals(Arrays.asList(UIState.LOADING, UIState.DATA), states);
        assertEquals(UIState.DATA, map.getState());
        assertEquals(View.VISIBLE, map.getTileView().getVisibility());
        Point point = map.getCoordinatesOnImage(45.275, 6.525);
        assertEquals(new Point(100, 150), point);

        View marker = new View(map.getContext());
        marker.setMinimumWidth(20);
        marker.setMinimumHeight(40);
        // The anchors -0.5 and -1 move the marker left by half its width and up by its whole
        // height. From 100 and 150 that gives left 100 − 10 = 90 and top 150 − 40 = 110.
        map.getTileView().addMarker(marker, point.x, point.y, -0.5f, -1f, TileView.MarkerType.OTHER);
        map.displayUserMarker(10, 10);
        // The test expects only two children: the added marker and one user marker. The second
        // call therefore moves the user marker instead of adding another.
        map.displayUserMarker(200, 100);
        layout();

        assertEquals(90, marker.getLeft());
        assertEquals(110, marker.getTop());
        assertEquals(2, map.getTileView().getChildCount());
        View user = map.getTileView().getChildAt(1);
        // The centre of the user marker lands on the point it was given, unlike the bottom-centre
        // anchoring of the other marker.
        assertEquals(200, (user.getLeft() + user.getRight()) / 2);
        assertEquals(100, (user.getTop() + user.getBottom()) / 2);
    }

    @Test
    public void anUnknownMapEndsInError() throws Exception {
        load(99);

        assertEquals(Arrays.asList(UIState.LOADING, UIState.ERROR), states);
        assertNull(map.getSlopeMap());
        assertEquals(View.VISIBLE, map.findViewById(fr.zenberel.components.runwaymap.R.id.error_view).getVisibility());
    }
}
