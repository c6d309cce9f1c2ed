package fr.zenberel.modules.common.navigation;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;

/**
 * The activity that hosts the module fragments and carries out their navigation calls.
 */
public interface ModuleHost {

    void updateNavigationBars();

    void removeFragment(int count);

    void requestLocationPermission(AbstractModuleFragment fragment);

    void setLoadingState(boolean active);

    void redirectDataModel(BaseItem baseItem, int removeFragmentCount, Action action);
}
