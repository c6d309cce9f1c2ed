/*
 * Shows one ski day. afterViews sets the title from the date arguments, hides the summary when
 * only the map is wanted, asks the map fragment for its GoogleMap and starts load(). The day's
 * JSON comes back through SkiPlusManager.load into show(), which fills the figures and rebuilds
 * the track. Map and data can arrive in either order, so onMapReady and show() both call
 * drawTrack(), which does nothing until the map is present and the track has points.
 */
package fr.zenberel.skiplus.modules.activity.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.ui.UIStateDelegate;
import fr.zenberel.modules.skiplus.core.SkiPlusManager;
import fr.zenberel.skiplus.modules.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ski day from the Ski+ server: its figures and its track on a Google map. With ONLY_SHOW_MAP
 * the map is shown alone.
 */
public class DetailActivityFragment extends AbstractModuleFragment implements OnMapReadyCallback {

    /**
     * Argument keys read by DetailActivityFragment_; ActivityFragment sets the three date keys
     * through the builder's arg().
     */
    public static final String DATE_YEAR_KEY = "DATE_YEAR_KEY";
    public static final String DATE_MONTH_KEY = "DATE_MONTH_KEY";
    public static final String DATE_DAY_KEY = "DATE_DAY_KEY";
    public static final String ONLY_SHOW_MAP = "ONLY_SHOW_MAP";

    protected View summary;
    protected TextView date;
    protected TextView figures;
    protected View retryButton;

    boolean shouldDisplaySpeed;
    int year;
    /**
     * Month is 1-12 as in LocalDate; the three date fields must form a valid date, or the
     * LocalDate built in afterViews throws.
     */
    int month;
    int day;
    boolean onlyShowMap;

    private UIStateDelegate stateDelegate;
    private GoogleMap map;
    /**
     * Kept between the map and data callbacks and cleared on each show(), so a reload replaces the
     * old points instead of adding to them.
     */
    private final List<LatLng> track = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateViewWithTheme(inflater, container, R.layout.lp_sp_activity_fragment_detail);
    }

    protected void afterViews() {
        stateDelegate = new UIStateDelegate(getView(), R.id.content);
        summary.setVisibility(onlyShowMap ? View.GONE : View.VISIBLE);
        topBarConfig.setTitle(ActivityFragment.date(new LocalDate(year, month, day)));
        // The on-screen date repeats the title text.
        date.setText(topBarConfig.getTitle());
        retryButton.setOnClickListener(v -> load());
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        load();
    }

    private void load() {
        // Locale.US keeps the digits ASCII; e.g. 2026, 1, 5 gives "/days/2026-01-05".
        String path = String.format(Locale.US, "/days/%04d-%02d-%02d", year, month, day);
        SkiPlusManager.load(this, stateDelegate, path, JSONObject::new, this::show);
    }

    private void show(JSONObject data) {
        figures.setText(ActivityFragment.figures(requireContext(), data, shouldDisplaySpeed));
        track.clear();
        JSONArray points = data.optJSONArray("track");
        // A day without a track array leaves track empty, so drawTrack() draws nothing.
        for (int i = 0; points != null && i < points.length(); i++) {
            JSONObject point = points.optJSONObject(i);
            track.add(new LatLng(point.optDouble("latitude"), point.optDouble("longitude")));
        }
        drawTrack();
        stateDelegate.setState(UIStateDelegate.UIState.DATA);
    }

    /** Opened from the list, back returns to it; opened alone, back is left to the module. */
    @Override
    public boolean onBackPressed() {
        if (getParentFragmentManager().getBackStackEntryCount() == 0) {
            return false;
        }
        getParentFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored for later draws, then drawn now in case the day's data came first.
        map = googleMap;
        drawTrack();
    }

    /** Draws the track once both the map and the day are there, and fits the camera to it. */
    private void drawTrack() {
        if (map == null || track.isEmpty()) {
            return;
        }
        // Clearing first removes the previous polyline when a reload draws again.
        map.clear();
        map.addPolyline(new PolylineOptions().addAll(track).color(Color.RED).width(8));
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : track) {
            bounds.include(point);
        }
        // Bounds need the map laid out, which the loaded callback waits for.
        final GoogleMap loaded = map;
        // 48 is the padding around the bounds, in pixels.
        map.setOnMapLoadedCallback(() -> loaded.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 48)));
    }
}
