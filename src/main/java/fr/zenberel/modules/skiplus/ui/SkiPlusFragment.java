/*
 * Shows a loading state, synchronises user data through a SkiPlusManager and, once that succeeds,
 * places one child screen in the container view. The child is a single-day map when a tracking
 * deep link is set; otherwise it depends on the configuration's mode. afterViews must run first,
 * since it creates the state delegate and the manager that the later steps use. After that, back
 * presses and the top bar configuration go to the placed child first.
 */
package fr.zenberel.modules.skiplus.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.navigation.topbar.TopBarConfig;
import fr.zenberel.modules.common.ui.UIStateDelegate;
import fr.zenberel.modules.skiplus.R;
import fr.zenberel.modules.skiplus.core.SkiPlusManager;
import fr.zenberel.modules.skiplus.core.model.TrackingDeepLink;
import fr.zenberel.skiplus.modules.activity.ui.fragment.ActivityFragment_;
import fr.zenberel.skiplus.modules.activity.ui.fragment.DetailActivityFragment;
import fr.zenberel.skiplus.modules.activity.ui.fragment.DetailActivityFragment_;
import fr.zenberel.skiplus.modules.activity.ui.fragment.MoviesFragment_;
import fr.zenberel.skiplus.modules.activity.ui.fragment.PhotosFragment_;
import fr.zenberel.skiplus.modules.myfriends.ui.fragment.MyFriendsFragment_;
import fr.zenberel.skiplus.modules.trackingcore.core.model.SkiPlusConfiguration;

public class SkiPlusFragment extends AbstractModuleFragment {
    protected View retryButton;

    /**
     * Created in afterViews; it switches the container between the loading, error and data states.
     */
    UIStateDelegate stateDelegate;

    SkiPlusConfiguration configuration;
    /**
     * When non-null, this takes precedence over the configuration's mode in startSkiPlus.
     */
    TrackingDeepLink tracking;

    SkiPlusManager manager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateViewWithTheme(inflater, container, R.layout.lp_skiplus_fragment);
    }

    protected void afterViews() {
        // Without a context no manager can be built, so the screen stays as inflated.
        if (getContext() == null) {
            return;
        }
        stateDelegate = new UIStateDelegate(getView(), R.id.container);
        stateDelegate.setState(UIStateDelegate.UIState.LOADING);

        // The lambda reads the field when it is clicked, so it uses the manager assigned just
        // below.
        retryButton.setOnClickListener(v -> manager.synchroniseUserData());

        manager = new SkiPlusManager(getContext(), false, new SkiPlusManager.OnAuthListener() {
            @Override
            public void onSucceed() {
                startSkiPlus();
            }

            @Override
            public void onCanceled() {
                // An auth cancel leaves this screen through removeFragment instead of showing the
                // error state.
                removeFragment(1);
            }

            @Override
            public void onFailed() {
                stateDelegate.error();
            }
        });
        // The first sync runs here; a retry reruns the same call and reaches the same three
        // callbacks.
        manager.synchroniseUserData();
    }

    /**
     * Both branches read configuration, so it must be set before a successful sync calls this.
     */
    protected void startSkiPlus() {
        AbstractModuleFragment fragment;

        if (tracking != null) {
            // The year, month and day from the deep link choose the activity day, and
            // ONLY_SHOW_MAP limits it to the map.
            fragment = DetailActivityFragment_.builder()
                    .shouldDisplaySpeed(configuration.shouldDisplaySpeed())
                    .arg(DetailActivityFragment.DATE_YEAR_KEY, tracking.getYear())
                    .arg(DetailActivityFragment.DATE_MONTH_KEY, tracking.getMonth())
                    .arg(DetailActivityFragment.DATE_DAY_KEY, tracking.getDay())
                    .arg(DetailActivityFragment.ONLY_SHOW_MAP, true)
                    .build();
        } else {
            switch (configuration.getMode()) {
                case PHOTO:
                    fragment = PhotosFragment_.builder().build();
                    break;
                case VIDEO:
                    fragment = MoviesFragment_.builder().build();
                    break;
                case FRIENDS:
                    fragment = MyFriendsFragment_.builder().build();
                    break;
                // Any mode other than PHOTO, VIDEO or FRIENDS falls back to the activity list,
                // which gets the full configuration.
                default:
                    fragment = ActivityFragment_.builder()
                            .configuration(configuration)
                            .build();
                    break;
            }
        }

        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        } catch (Exception e) {
            // Nothing was placed: the error view offers a retry.
            stateDelegate.error();
            return;
        }

        // Reached once the child is placed, so the loading state is left for it.
        stateDelegate.setState(UIStateDelegate.UIState.DATA);

        // The bars are refreshed after the child is placed, so getTopBarConfig can read from the
        // new child.
        requestNavigationBarsUpdate();
    }

    @Override
    public boolean onBackPressed() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof AbstractModuleFragment) {
            // The child gets the first chance; only when it returns false does this fragment's own
            // handling run.
            if (((AbstractModuleFragment) fragment).onBackPressed()) {
                return true;
            }
        }
        return super.onBackPressed();
    }

    @Override
    public TopBarConfig getTopBarConfig() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Before startSkiPlus places a child the list is empty, so the parent's default bar is
        // used.
        if (!fragmentManager.getFragments().isEmpty() && fragmentManager.getFragments().get(0) instanceof AbstractModuleFragment) {
            return ((AbstractModuleFragment) fragmentManager.getFragments().get(0)).getTopBarConfig();
        }

        return super.getTopBarConfig();
    }
}
