/*
 * Subclass of DetailActivityFragment that copies its arguments into shouldDisplaySpeed, the date
 * fields and onlyShowMap, then binds summary, date, figures and retryButton and calls
 * afterViews(). onCreate registers the instance on its own notifier while injecting. onViewCreated
 * fires that notifier once the base class is done, which leads to onViewChanged. The builder
 * offers a setter only for the speed flag; the date keys and ONLY_SHOW_MAP are added through the
 * inherited arg(key, value).
 */
package fr.zenberel.skiplus.modules.activity.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds argument injection and view lookup to DetailActivityFragment, then calls
 * afterViews(). Create it through builder() so the arguments are set before onCreate.
 */
public final class DetailActivityFragment_ extends DetailActivityFragment implements HasViews, OnViewChangedListener {

    /**
     * The only key declared here; the date and map-only keys come from DetailActivityFragment's
     * constants.
     */
    public static final String SHOULD_DISPLAY_SPEED_ARG = "shouldDisplaySpeed";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes init_ register this instance on its own notifier; the
        // previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the date and flags already hold their argument values.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null when no content view is held, before onCreateView or after onDestroyView.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // All four bound views are released with the view; the map and the track are not touched
        // here.
        summary = null;
        date = null;
        figures = null;
        retryButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        summary = hasViews.internalFindViewById(fr.zenberel.skiplus.modules.activity.R.id.summary);
        date = hasViews.internalFindViewById(fr.zenberel.skiplus.modules.activity.R.id.date);
        figures = hasViews.internalFindViewById(fr.zenberel.skiplus.modules.activity.R.id.figures);
        retryButton = hasViews.internalFindViewById(fr.zenberel.skiplus.modules.activity.R.id.retry_button);
        // Runs only after all four views are bound, because afterViews uses summary, date and
        // retryButton right away.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(SHOULD_DISPLAY_SPEED_ARG)) {
                // A missing key leaves the field at its default: false for the flags and 0 for the
                // date parts.
                shouldDisplaySpeed = args_.getBoolean(SHOULD_DISPLAY_SPEED_ARG);
            }
            if (args_.containsKey(DATE_YEAR_KEY)) {
                year = args_.getInt(DATE_YEAR_KEY);
            }
            if (args_.containsKey(DATE_MONTH_KEY)) {
                month = args_.getInt(DATE_MONTH_KEY);
            }
            if (args_.containsKey(DATE_DAY_KEY)) {
                day = args_.getInt(DATE_DAY_KEY);
            }
            if (args_.containsKey(ONLY_SHOW_MAP)) {
                onlyShowMap = args_.getBoolean(ONLY_SHOW_MAP);
            }
        }
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DetailActivityFragment> {

        @Override
        public DetailActivityFragment build() {
            DetailActivityFragment_ fragment_ = new DetailActivityFragment_();
            // These arguments are what injectFragmentArguments_ reads in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ shouldDisplaySpeed(boolean shouldDisplaySpeed) {
            args.putBoolean(SHOULD_DISPLAY_SPEED_ARG, shouldDisplaySpeed);
            return this;
        }
    }
}
