/*
 * Subclass of ActivityFragment that fills configuration from the fragment arguments and binds list
 * and retryButton before handing over to afterViews(). onCreate registers the instance on its own
 * notifier and injects the argument. onViewCreated then fires that notifier, which calls
 * onViewChanged once the content view is held in contentView_.
 */
package fr.zenberel.skiplus.modules.activity.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.zenberel.skiplus.modules.trackingcore.core.model.SkiPlusConfiguration;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds argument injection and view lookup to ActivityFragment, then calls
 * afterViews(). Create it through builder() so the arguments are set before onCreate.
 */
public final class ActivityFragment_ extends ActivityFragment implements HasViews, OnViewChangedListener {

    public static final String CONFIGURATION_ARG = "configuration";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for this instance's own only while init_ registers the
        // listener, then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no content view is held, so lookups before onCreateView or after
        // onDestroyView find nothing.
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
        // Cleared so the destroyed views are not kept; onViewChanged binds them again on the next
        // onViewCreated.
        list = null;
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
        // Both lookups happen before afterViews, which uses retryButton at once and list when the
        // data arrives.
        list = hasViews.internalFindViewById(fr.zenberel.skiplus.modules.activity.R.id.list);
        retryButton = hasViews.internalFindViewById(fr.zenberel.skiplus.modules.activity.R.id.retry_button);
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without this key, configuration keeps its default value.
            if (args_.containsKey(CONFIGURATION_ARG)) {
                configuration = (SkiPlusConfiguration) args_.getSerializable(CONFIGURATION_ARG);
            }
        }
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ActivityFragment> {

        @Override
        public ActivityFragment build() {
            ActivityFragment_ fragment_ = new ActivityFragment_();
            // The builder's bundle becomes the fragment's arguments, which
            // injectFragmentArguments_ reads in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ configuration(SkiPlusConfiguration configuration) {
            // Stored under the same key the injection reads; the value must be Serializable
            // because it is cast back on read.
            args.putSerializable(CONFIGURATION_ARG, configuration);
            return this;
        }
    }
}
