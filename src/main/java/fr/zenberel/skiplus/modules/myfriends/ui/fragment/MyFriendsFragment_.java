/*
 * Extends MyFriendsFragment with a subclass that copies its arguments bundle into the parent's
 * module fields in onCreate, remembers the inflated root view for id lookups, and forwards three
 * UI calls to the main thread only while a view is alive. The nested builder puts each value under
 * the key that injectFragmentArguments_ later reads. contentView_ and viewDestroyed_ are the
 * shared state: onCreateView sets them, onDestroyView clears them, and each forwarded call tests
 * viewDestroyed_ when it actually runs. A class-keyed bean map lets collaborators attach objects
 * to the fragment.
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

/**
 * Adds argument injection, view lookup and main-thread dispatch to MyFriendsFragment. Create it
 * through builder() so the arguments bundle is set before onCreate reads it.
 */
public final class MyFriendsFragment_ extends MyFriendsFragment implements BeanHolder, HasViews {

    /**
     * Root view given by the parent's onCreateView; null before it and after onDestroyView, so
     * internalFindViewById answers null whenever no view exists.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * True until the first onCreateView, so UI calls arriving earlier are dropped; volatile so
     * each thread reading it sees the latest lifecycle write.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while the parent's onCreate runs; the previous
        // notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection comes first so the parent's onCreate can already use sourceId, themeId and the
        // other injected fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No view means nothing to search, so the lookup gives null rather than failing.
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast: requesting the wrong view type surfaces as a ClassCastException at the
        // caller.
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent releases its view before the stored reference is cleared and forwarded calls
        // start being dropped.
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
        // Registered callbacks fire after the parent's onViewCreated has finished with the view.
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
        // Putting the same class twice keeps only the last bean; getBean gives null for a class
        // never put.
        beans_.put(clazz, bean);
    }

    public static final String SOURCE_ID_ARG = "sourceIdArg";
    public static final String OVERRIDE_TITLE_ARG = "moduleTitleArg";
    public static final String TOP_IMAGE_ARG = "moduleTopImage";
    public static final String MODULE_MESSAGE_ARG = "moduleFragmentArg";
    public static final String IS_CUSTOMIZABLE_ARG = "customizable";
    public static final String ANALYTICS_ARG = "analytics";
    public static final String THEME_ID_ARG = "themeId";

    /**
     * Only keys present in the bundle overwrite a field, so absent keys keep the parent's
     * defaults; a key mapped to null, such as after analytics(null), sets the String or parcelable
     * field to null.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Without any arguments bundle every field stays at its default.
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
        // On the main thread the call runs directly; from another thread it is posted to the main
        // thread with zero delay, and viewDestroyed_ is checked again when the task runs, so a
        // view gone in the meantime drops the call.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // A call made while no view exists is discarded, never held for a later view.
            if (!viewDestroyed_) {
                super.setLoadingState(active);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        MyFriendsFragment_.super.setLoadingState(active);
                    }
                }
            }, 0L);
        }
    }

    @Override
    protected void showToast(final String message, final int duration) {
        // Follows the setLoadingState rule: direct on the main thread, posted from elsewhere,
        // skipped when the view is gone at run time.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.showToast(message, duration);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        MyFriendsFragment_.super.showToast(message, duration);
                    }
                }
            }, 0L);
        }
    }

    @Override
    public void redirectDataModel(final BaseItem baseItem, final int removeFragmentCount, final Action action) {
        // The final parameters are captured by the posted task; the parent's redirectDataModel is
        // reached only on the main thread with a live view.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (!viewDestroyed_) {
                super.redirectDataModel(baseItem, removeFragmentCount, action);
            }
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    if (!viewDestroyed_) {
                        MyFriendsFragment_.super.redirectDataModel(baseItem, removeFragmentCount, action);
                    }
                }
            }, 0L);
        }
    }

    /**
     * build() always returns a MyFriendsFragment_ with the collected arguments, typed as
     * MyFriendsFragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MyFriendsFragment> {



        @Override
        public MyFriendsFragment build() {
            MyFriendsFragment_ fragment_ = new MyFriendsFragment_();
            // Keys for setters never called are absent, so the matching fields keep their defaults
            // after injection.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ sourceId(long sourceId) {
            // Must match SOURCE_ID_ARG exactly, or the value is stored under a key nothing reads.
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
            // Stored as a parcelable, matching the getParcelable read and LocalizedString cast
            // during injection.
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
            // Read back with getInt under THEME_ID_ARG; even a value of 0 counts as present and
            // replaces the default.
            args.putInt("themeId", themeId);
            return this;
        }

    }

}
