/*
 * Shows one slope map inside a TileView. init fetches the map's record through SlopeMapManager,
 * then downloads and decodes its image on a background pool and hands both to the TileView on the
 * main thread. Each init bumps a counter that every answer checks, so a late answer for an earlier
 * map or retry is dropped. Each state change goes to the UIStateDelegate and then to the caller's
 * listener. The position marker lives as a TileView child placed at image pixels.
 */
package fr.zenberel.components.runwaymap.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import fr.zenberel.components.runwaymap.R;
import fr.zenberel.components.runwaymap.core.SlopeMapManager;
import fr.zenberel.components.runwaymap.core.model.MapData;
import fr.zenberel.components.runwaymap.core.model.SlopeMap;
import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.ui.UIStateDelegate;
import fr.zenberel.modules.common.ui.UIStateDelegate.UIState;
import fr.zenberel.modules.common.utils.Logger;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

/**
 * Loads one slope map and its image into a TileView, showing loading, error or the map, and keeps
 * the user's position marker on it. Use RunwayMapView_, which inflates the views.
 */
public class RunwayMapView extends FrameLayout {

    /**
     * Shared by every instance. A cached pool starts threads as needed and reuses idle ones.
     */
    private static final Executor IMAGE_LOADER = Executors.newCachedThreadPool();

    /**
     * Assigned by the generated subclass before afterViews runs.
     */
    protected TileView tileView;
    protected View retryButton;

    private final SlopeMapManager slopeMapManager = new SlopeMapManager();
    /**
     * Image results are posted here, so the TileView and the state are changed on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UIStateDelegate stateDelegate;
    /**
     * Kept, along with mapData, so that retry can repeat the last init.
     */
    private UIStateDelegate.OnStateChangeListener listener;
    private MapData mapData;
    private SlopeMap slopeMap;
    /**
     * The last state set; null before the first init.
     */
    private UIState state;
    private View userMarker;
    /** Counts init calls, so answers for an earlier map are dropped. */
    private int loadCount;

    public RunwayMapView(Context context) {
        super(context);
    }

    public RunwayMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void afterViews() {
        stateDelegate = new UIStateDelegate(this, R.id.tile_view);
        // Retry repeats the last init with the same map and listener.
        retryButton.setOnClickListener(v -> init(mapData, listener));
    }

    /** Loads the map's slope map and image, reporting LOADING, then DATA or ERROR to the listener. */
    public void init(MapData mapData, UIStateDelegate.OnStateChangeListener listener) {
        this.mapData = mapData;
        this.listener = listener;
        // Token for this load. If init for map A gets 1 and a retry gets 2, A's answer arriving
        // later sees 1 != 2 and is ignored.
        final int load = ++loadCount;
        // Cleared so that getSlopeMap and getCoordinatesOnImage answer null while loading.
        slopeMap = null;
        // The old marker's pixel belongs to the previous image, so it is dropped.
        if (userMarker != null) {
            removeMarker(userMarker);
        }
        setState(UIState.LOADING);
        // A single id means a successful answer holds exactly that map at index 0; a missing map
        // goes to onDataNotRetrieved instead.
        slopeMapManager.retrieveSlopeMaps(Collections.singletonList(mapData.getId()),
                new ApiCache.Callback<List<SlopeMap>>() {
                    @Override
                    public void onDataRetrieved(List<SlopeMap> data, DateTime expirationDate, boolean wasInCache,
                                                Exception e) {
                        if (load == loadCount) {
                            loadImage(load, data.get(0));
                        }
                    }

                    @Override
                    public void onDataNotRetrieved(Exception e) {
                        // Logged even for a stale load; only the current load changes the state.
                        Logger.info("slope map " + mapData.getId() + " not retrieved: " + e);
                        if (load == loadCount) {
                            setState(UIState.ERROR);
                        }
                    }
                });
    }

    /**
     * The record is stored only after its image decodes, so DATA and a non-null slopeMap always
     * appear together.
     */
    private void loadImage(final int load, final SlopeMap loaded) {
        IMAGE_LOADER.execute(() -> {
            Bitmap image = null;
            try (InputStream in = new URL(loaded.getImageUrl()).openStream()) {
                // decodeStream returns null for data it cannot decode, which is then handled like
                // a failed download.
                image = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Logger.info("slope map image not loaded: " + e);
            }
            final Bitmap result = image;
            mainHandler.post(() -> {
                // Checked again on the main thread, because another init may have started during
                // the download.
                if (load != loadCount) {
                    return;
                }
                if (result == null) {
                    setState(UIState.ERROR);
                    return;
                }
                slopeMap = loaded;
                tileView.setSlopeMap(loaded, result);
                setState(UIState.DATA);
            });
        });
    }

    private void setState(UIState state) {
        this.state = state;
        stateDelegate.setState(state);
        if (listener != null) {
            listener.onStateChange(state);
        }
    }

    public UIState getState() {
        return state;
    }

    /** The loaded slope map, or null until the state is DATA. */
    public SlopeMap getSlopeMap() {
        return slopeMap;
    }

    public TileView getTileView() {
        return tileView;
    }

    /** The image pixel at the position, or null before the map is loaded or off its image. */
    public Point getCoordinatesOnImage(double lat, double lng) {
        return slopeMap == null ? null : slopeMap.getCoordinatesOnImage(lat, lng);
    }

    /** Pans the image so that its centre is at the view's centre. */
    public void animateToCenter() {
        if (slopeMap == null) {
            return;
        }
        // Before the first layout the width is 0 and the offsets would be wrong, so this runs
        // again after the next message until the view has been laid out.
        if (tileView.getWidth() == 0) {
            post(this::animateToCenter);
            return;
        }
        // With a 2000-pixel-wide image in a 1000-pixel view, scrollX goes to 500, showing the
        // middle. A smaller image gives a negative offset, which centres it in the view.
        ObjectAnimator.ofPropertyValuesHolder(tileView,
                PropertyValuesHolder.ofInt("scrollX", (tileView.width() - tileView.getWidth()) / 2),
                PropertyValuesHolder.ofInt("scrollY", (tileView.height() - tileView.getHeight()) / 2))
                .setDuration(300)
                .start();
    }

    public void removeMarker(View view) {
        tileView.removeView(view);
        // Cleared so the next displayUserMarker inflates a fresh marker.
        if (view == userMarker) {
            userMarker = null;
        }
    }

    /** Shows the user's marker centred on the image pixel (x, y), moving it if already shown. */
    public void displayUserMarker(int x, int y) {
        if (userMarker == null) {
            // Not attached here, because addMarker attaches it with its own position params.
            userMarker = LayoutInflater.from(getContext()).inflate(R.layout.lp_runway_user_location, tileView, false);
        }
        // The anchor -0.5, -0.5 centres the marker on the pixel: a 40×40 marker at (300, 200) is
        // laid out from (280, 180).
        tileView.addMarker(userMarker, x, y, -0.5f, -0.5f, TileView.MarkerType.OTHER);
    }
}
