/*
 * Subclass of SkiPlusFragment that fills its fields from the fragment arguments and looks up its
 * views. onCreate registers the instance on its own OnViewChangedNotifier and copies sourceId,
 * overrideTitle, configuration and tracking out of the arguments. Once the view exists,
 * onViewCreated fires that notifier, which lands in onViewChanged, binds retryButton and calls
 * afterViews(). The nested builder writes the same keys that the injection reads, so the two must
 * keep matching.
 */
package fr.zenberel.modules.skiplus.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.zenberel.modules.skiplus.core.model.TrackingDeepLink;
import fr.zenberel.skiplus.modules.trackingcore.core.model.SkiPlusConfiguration;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds argument injection and view lookup to SkiPlusFragment: finds retry_button into retryButton,
 * then calls afterViews(). Create it through builder() so the arguments are set before onCreate.
 */
public final class SkiPlusFragment_ extends SkiPlusFragment implements HasViews, OnViewChangedListener {

    /**
     * Argument keys shared by the builder and injectFragmentArguments_; renaming one side alone
     * silently drops that value.
     */
    public static final String SOURCE_ID_ARG = "sourceIdArg";
    public static final String OVERRIDE_TITLE_ARG = "moduleTitleArg";
    public static final String CONFIGURATION_ARG = "configuration";
    public static final String TRACKING_ARG = "tracking";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so ours is swapped
        // in for init_ and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the fields hold their argument values before
        // SkiPlusFragment's own onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, when no content view is kept.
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
        // Dropping the view references lets the destroyed view hierarchy be released while the
        // fragment itself stays alive, e.g. on the back stack.
        contentView_ = null;
        retryButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the base class has finished its own onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        retryButton = hasViews.internalFindViewById(fr.zenberel.modules.skiplus.R.id.retry_button);
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Only keys that are present override a field; a missing key leaves its current value, and
        // a missing bundle leaves all four.
        if (args_ != null) {
            if (args_.containsKey(SOURCE_ID_ARG)) {
                sourceId = args_.getLong(SOURCE_ID_ARG);
            }
            if (args_.containsKey(OVERRIDE_TITLE_ARG)) {
                overrideTitle = args_.getString(OVERRIDE_TITLE_ARG);
            }
            if (args_.containsKey(CONFIGURATION_ARG)) {
                configuration = (SkiPlusConfiguration) args_.getSerializable(CONFIGURATION_ARG);
            }
            if (args_.containsKey(TRACKING_ARG)) {
                tracking = (TrackingDeepLink) args_.getSerializable(TRACKING_ARG);
            }
        }
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SkiPlusFragment> {

        @Override
        public SkiPlusFragment build() {
            SkiPlusFragment_ fragment_ = new SkiPlusFragment_();
            // The arguments are set before the fragment is attached, so the injection in onCreate
            // sees them.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ sourceId(long sourceId) {
            args.putLong(SOURCE_ID_ARG, sourceId);
            return this;
        }

        public FragmentBuilder_ overrideTitle(String overrideTitle) {
            args.putString(OVERRIDE_TITLE_ARG, overrideTitle);
            return this;
        }

        public FragmentBuilder_ configuration(SkiPlusConfiguration configuration) {
            args.putSerializable(CONFIGURATION_ARG, configuration);
            return this;
        }

        public FragmentBuilder_ tracking(TrackingDeepLink tracking) {
            args.putSerializable(TRACKING_ARG, tracking);
            return this;
        }
    }
}
