package fr.zenberel.modules.common.model.item;

import fr.zenberel.modules.common.modules.ModuleType;

/**
 * An item of the app's content that belongs to a module: a redirection opens that module.
 */
public class BaseItem {

    private final ModuleType moduleType;

    public BaseItem(ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    public ModuleType getModuleType() {
        return moduleType;
    }
}
