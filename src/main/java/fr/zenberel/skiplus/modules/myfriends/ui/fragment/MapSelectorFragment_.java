/*
 * MapSelectorFragment subclass that copies Bundle arguments into inherited fields before the
 * parent's onCreate runs. It records whether a view is present in contentView_ and viewDestroyed_.
 * Three UI methods are sent to the main thread and skipped when no view exists. builder() creates
 * an instance whose Bundle uses the keys that injectFragmentArguments_ looks up. A class-keyed
 * bean map and a lookup inside the stored content view complete the class.
 */
package fr.zenberel.skiplus.modules.myfriends.ui.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.zenberel.modules.common.LocalizedString;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapSelectorFragment_ extends MapSelectorFragment implements BeanHolder, HasViews {

    /**
     * Holds the view from onCreateView until onDestroyView clears it. internalFindViewById returns
     * null whenever it is null.
     */
    private View contentView_;

    /**
     * Installed as the static current notifier during onCreate, so listeners registered through it
     * in init_ and super.onCreate attach to this instance. onViewCreated notifies them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Keeps at most one bean per class. A second putBean for the same class overwrites the first,
     * and getBean for an unknown class returns null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * True until onCreateView runs, so early UI calls are skipped. It is volatile because other
     * threads and posted runnables read it.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring the earlier notifier afterwards confines the swap to the two calls in between.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must come before super.onCreate so the fields taken from arguments are set when the
        // parent's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // An unchecked cast, so a mismatched type parameter throws ClassCastException at the call
        // site.
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the parent's view and lets the guarded UI methods run again.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent's teardown runs first, and then the view reference is cleared and later UI
        // calls are blocked.
        super.onDestroyView();
        contentView_ = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after the parent's setup, when the view is present, so listeners can look up
        // children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * FragmentBuilder_ writes these same strings as literals, so the two sides must be changed
     * together or arguments stop reaching their fields.
     */
    public static final String SOURCE_ID_ARG = "sourceIdArg";
    public static final String OVERRIDE_TITLE_ARG = "moduleTitleArg";
    public static final String TOP_IMAGE_ARG = "moduleTopImage";
    public static final String MODULE_MESSAGE_ARG = "moduleFragmentArg";
    public static final String IS_CUSTOMIZABLE_ARG = "customizable";
    public static final String ANALYTICS_ARG = "analytics";
    public static final String THEME_ID_ARG = "themeId";

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing Bundle, or a missing key, leaves the matching field at its default. For
        // example, builder().themeId(3).build() sets only themeId.
        if (args_!= null) {
            if (args_.containsKey(SOURCE_ID_ARG)) {
                sourceId = args_.getLong(SOURCE_ID_ARG);
            }
            if (args_.containsKey(OVERRIDE_TITLE_ARG)) {
                overrideTitle = args_.getString(OVERRIDE_TITLE_ARG);
            }
            if (args_.containsKey(TOP_IMAGE_ARG)) {
                topImage = args_.getString(TOP_IMAGE_ARG);
            }
            if (args_.containsKey(MODULE_MESSAGE_ARG)) {
                // The parcelable under this key has to be a LocalizedString, or the cast throws.
                moduleMessage = ((LocalizedString) args_.getParcelable(MODULE_MESSAGE_ARG));
            }
            if (args_.containsKey(IS_CUSTOMIZABLE_ARG)) {
                isCustomizable = args_.getBoolean(IS_CUSTOMIZABLE_ARG);
            }
            if (args_.containsKey(ANALYTICS_ARG)) {
                analytics = args_.getString(ANALYTICS_ARG);
            }
            if (args_.containsKey(THEME_ID_ARG)) {
                themeId = args_.getInt(THEME_ID_ARG);
            }
        }
    }

    @Override
    protected void setLoadingState(final boolean active) {
        // On the main thread, the parent method runs at once if a view exists. Elsewhere, it is
        // posted with zero delay and the view check is repeated inside the runnable, since the
        // view may be gone by the time it runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.setLoadingState(active);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        MapSelectorFragment_.super.setLoadingState(active);
                    }
                }
            }, 0L);
        }
    }

    @Override
    protected void showToast(final String message, final int duration) {
        // Uses the same routing as setLoadingState, so a toast requested after the view is
        // destroyed is dropped.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.showToast(message, duration);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        MapSelectorFragment_.super.showToast(message, duration);
                    }
                }
            }, 0L);
        }
    }

    @Override
    public void redirectDataModel(final BaseItem baseItem, final int removeFragmentCount, final Action action) {
        // Uses the same routing, so a redirect arriving from a background thread after
        // onDestroyView never reaches the parent.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.redirectDataModel(baseItem, removeFragmentCount, action);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        MapSelectorFragment_.super.redirectDataModel(baseItem, removeFragmentCount, action);
                    }
                }
            }, 0L);
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MapSelectorFragment> {



        @Override
        public MapSelectorFragment build() {
            // The builder's accumulated Bundle becomes the fragment's arguments, which
            // injectFragmentArguments_ reads during onCreate.
            MapSelectorFragment_ fragment_ = new MapSelectorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Every setter stores a single key and returns the builder. Repeating a setter keeps only
         * its last value.
         */
        public FragmentBuilder_ sourceId(long sourceId) {
            args.putLong("sourceIdArg", sourceId);
            return this;
        }

        public FragmentBuilder_ overrideTitle(String overrideTitle) {
            args.putString("moduleTitleArg", overrideTitle);
            return this;
        }

        public FragmentBuilder_ topImage(String topImage) {
            args.putString("moduleTopImage", topImage);
            return this;
        }

        public FragmentBuilder_ moduleMessage(LocalizedString moduleMessage) {
            args.putParcelable("moduleFragmentArg", moduleMessage);
            return this;
        }

        public FragmentBuilder_ isCustomizable(boolean isCustomizable) {
            args.putBoolean("customizable", isCustomizable);
            return this;
        }

        public FragmentBuilder_ analytics(String analytics) {
            args.putString("analytics", analytics);
            return this;
        }

        public FragmentBuilder_ themeId(int themeId) {
            args.putInt("themeId", themeId);
            return this;
        }

    }

}
