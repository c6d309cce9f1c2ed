/*
 * Hosts the module screens in one container. On a fresh start it shows the loading state, fetches
 * the configuration and opens the first configured module that has a screen, limited to the type
 * named by the launch intent's module extra when that extra is set. Each opened module replaces
 * the container's screen and is pushed on the back stack under its type name, so back presses and
 * removeFragment pop screens until the last one, which finishes the activity instead. Module
 * screens call back through the ModuleHost methods to refresh the title, show the loading overlay,
 * ask for location or jump to another module.
 */
package fr.zenberel.app;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.cache.ApiCache;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.common.modules.ModuleType;
import fr.zenberel.modules.common.navigation.ModuleHost;
import fr.zenberel.modules.common.ui.UIStateDelegate;
import fr.zenberel.modules.menu.BuildConfig;
import fr.zenberel.modules.skiplus.core.model.TrackingDeepLink;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * The app's start and the modules' host: loads the configuration, then opens the module that the
 * launch intent names (extra EXTRA_MODULE, a ModuleType name), else the configuration's first one.
 */
public class MainActivity extends AppCompatActivity implements ModuleHost {

    /**
     * Compared with ModuleType.name(), so it must match an enum constant's name exactly, such as
     * SKIPLUS; when absent, every module qualifies.
     */
    public static final String EXTRA_MODULE = "module";
    /** A ski day (yyyy-MM-dd) whose tracking the Ski+ module opens. */
    public static final String EXTRA_TRACKING_DATE = "trackingDate";

    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult, so answers to other
     * requests are ignored.
     */
    private static final int LOCATION_REQUEST = 1;

    private UIStateDelegate stateDelegate;
    private View loading;
    /**
     * The screen waiting for a location answer. Only one is kept, so a second request before the
     * answer replaces the first, and it is cleared once the answer is delivered.
     */
    private AbstractModuleFragment locationRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        loading = findViewById(R.id.loading);
        stateDelegate = new UIStateDelegate(findViewById(android.R.id.content), R.id.module_container);
        // Retry reruns the whole configuration load, including choosing and opening the module
        // again.
        findViewById(R.id.retry_button).setOnClickListener(v -> loadConfig());

        FragmentManager manager = getSupportFragmentManager();
        // The title is refreshed both when the back stack changes and when any fragment resumes
        // (nested ones too, through the true flag), so a screen popped back into view gets its
        // title again.
        manager.addOnBackStackChangedListener(this::updateNavigationBars);
        manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                updateNavigationBars();
            }
        }, true);

        // After a recreation the fragment manager restores the module screen itself, so the
        // configuration is loaded only when the container is empty.
        if (currentModule() == null) {
            loadConfig();
        } else {
            stateDelegate.setState(UIStateDelegate.UIState.DATA);
        }
    }

    private void loadConfig() {
        stateDelegate.setState(UIStateDelegate.UIState.LOADING);
        Config.load(BuildConfig.APP_ID, BuildConfig.ZENBEREL_ROOT_URL, new ApiCache.Callback<Config>() {
            @Override
            public void onDataRetrieved(Config config, DateTime expirationDate, boolean wasInCache, Exception e) {
                // Set before the loop, even when no module ends up opening and the container stays
                // empty.
                stateDelegate.setState(UIStateDelegate.UIState.DATA);
                String requested = getIntent().getStringExtra(EXTRA_MODULE);
                for (Config.Module module : config.getModules()) {
                    // Modules are tried in configuration order. With extra SKIPASS and modules
                    // [SKIPLUS, SKIPASS], only the second is tried. With no extra, a first module
                    // without a screen (openModule false) is skipped for the next one.
                    if (requested == null || module.type.name().equals(requested)) {
                        if (openModule(module)) {
                            return;
                        }
                    }
                }
            }

            @Override
            public void onDataNotRetrieved(Exception e) {
                stateDelegate.error();
            }
        });
    }

    /**
     * Opens the module's screen over the current one; false when the module has no screen here.
     */
    private boolean openModule(Config.Module module) {
        // Read on every open, including redirects, so each Ski+ screen gets the launch day. The
        // value must be ISO yyyy-MM-dd for LocalDate.parse, and the month and day go on 1-based,
        // as Joda gives them.
        String date = getIntent().getStringExtra(EXTRA_TRACKING_DATE);
        LocalDate day = date == null ? null : LocalDate.parse(date);
        AbstractModuleFragment fragment = ModuleFactory.create(module,
                day == null ? null : new TrackingDeepLink(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth()));
        if (fragment == null) {
            return false;
        }
        // The first module opened is on the back stack too, so one visible screen means one entry,
        // which removeFragment treats as the last.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.module_container, fragment)
                .addToBackStack(module.type.name())
                .commit();
        return true;
    }

    /**
     * Null when the container is empty or holds a fragment that is not a module screen.
     */
    private AbstractModuleFragment currentModule() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.module_container);
        return fragment instanceof AbstractModuleFragment ? (AbstractModuleFragment) fragment : null;
    }

    @Override
    public void onBackPressed() {
        AbstractModuleFragment module = currentModule();
        // The screen gets the first chance to handle back. Otherwise one screen is removed, which
        // finishes the activity when it was the last.
        if (module == null || !module.onBackPressed()) {
            removeFragment(1);
        }
    }

    @Override
    public void updateNavigationBars() {
        AbstractModuleFragment module = currentModule();
        if (module != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(module.getTopBarConfig().getTitle());
        }
    }

    @Override
    public void removeFragment(int count) {
        FragmentManager manager = getSupportFragmentManager();
        // Popping that many would empty the container, so the activity finishes instead. With 3
        // entries, removeFragment(2) pops two, and removeFragment(3) finishes.
        if (count >= manager.getBackStackEntryCount()) {
            finish();
            return;
        }
        for (int i = 0; i < count; i++) {
            manager.popBackStack();
        }
    }

    @Override
    public void requestLocationPermission(AbstractModuleFragment fragment) {
        locationRequester = fragment;
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST && locationRequester != null) {
            locationRequester.onRequestLocationPermissionResult(
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            locationRequester = null;
        }
    }

    @Override
    public void setLoadingState(boolean active) {
        loading.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void redirectDataModel(BaseItem baseItem, int removeFragmentCount, Action action) {
        FragmentManager manager = getSupportFragmentManager();
        // Capped at the entries present, so unlike removeFragment this never finishes the
        // activity. A count of 5 with 2 entries pops 2, then the target module is pushed.
        for (int i = 0; i < Math.min(removeFragmentCount, manager.getBackStackEntryCount()); i++) {
            manager.popBackStack();
        }
        ModuleType type = baseItem.getModuleType();
        for (Config.Module module : Config.getInstance().getModules()) {
            // Opens the first configured module of the item's type that has a screen.
            if (module.type == type && openModule(module)) {
                return;
            }
        }
    }
}
