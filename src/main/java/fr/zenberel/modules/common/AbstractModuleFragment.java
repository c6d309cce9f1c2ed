package fr.zenberel.modules.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.common.navigation.ModuleHost;
import fr.zenberel.modules.common.navigation.topbar.TopBarConfig;

/**
 * The base of every module screen. Navigation calls go to the host activity (a ModuleHost).
 */
public abstract class AbstractModuleFragment extends Fragment {

    protected long sourceId;
    protected String overrideTitle;
    protected String topImage;
    protected LocalizedString moduleMessage;
    protected boolean isCustomizable;
    protected String analytics;
    protected int themeId;

    protected TopBarConfig topBarConfig = new TopBarConfig();

    /**
     * The `_` subclasses inject the arguments (overrideTitle among them) before this runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBarConfig(requireContext());
    }

    /**
     * Fills topBarConfig; subclasses set their own title after calling this.
     */
    protected void setupTopBarConfig(Context context) {
        topBarConfig.setTitle(overrideTitle);
    }

    public TopBarConfig getTopBarConfig() {
        return topBarConfig;
    }

    protected View inflateViewWithTheme(LayoutInflater inflater, ViewGroup container, int layoutId) {
        LayoutInflater themedInflater = themeId == 0
                ? inflater
                : inflater.cloneInContext(new ContextThemeWrapper(inflater.getContext(), themeId));
        return themedInflater.inflate(layoutId, container, false);
    }

    private ModuleHost host() {
        return getActivity() instanceof ModuleHost ? (ModuleHost) getActivity() : null;
    }

    /**
     * Asks the host to show this screen's top bar again.
     */
    public void requestNavigationBarsUpdate() {
        if (host() != null) {
            host().updateNavigationBars();
        }
    }

    /**
     * Removes the given number of module screens from the host.
     */
    public void removeFragment(int count) {
        if (host() != null) {
            host().removeFragment(count);
        }
    }

    /**
     * Returns true when this screen handled the back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Returns true when location is already allowed; otherwise the host asks for it and answers
     * through onRequestLocationPermissionResult.
     */
    public boolean requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (host() != null) {
            host().requestLocationPermission(this);
        }
        return false;
    }

    public void onRequestLocationPermissionResult(boolean granted) {
    }

    protected void setLoadingState(boolean active) {
        if (host() != null) {
            host().setLoadingState(active);
        }
    }

    protected void showToast(String message, int duration) {
        Toast.makeText(requireContext(), message, duration).show();
    }

    public void redirectDataModel(BaseItem baseItem, int removeFragmentCount, Action action) {
        if (host() != null) {
            host().redirectDataModel(baseItem, removeFragmentCount, action);
        }
    }
}
