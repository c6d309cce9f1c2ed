package fr.zenberel.components.runwaymap.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fr.zenberel.components.runwaymap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates RunwayMapView's layout into it, looks up its views and calls afterViews(). Create it
 * from a layout, or in code through build().
 */
public final class RunwayMapView_ extends RunwayMapView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RunwayMapView_(Context context) {
        super(context);
        init_();
    }

    public RunwayMapView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static RunwayMapView build(Context context) {
        RunwayMapView_ instance = new RunwayMapView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The layout is inflated once, the first time this runs: the inflater calls it for a view
     * declared in XML, build() for one created in code.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.lp_runway_map_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tileView = hasViews.internalFindViewById(R.id.tile_view);
        this.retryButton = hasViews.internalFindViewById(R.id.retry_button);
        afterViews();
    }
}
