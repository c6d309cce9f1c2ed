package fr.zenberel.app;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.config.Config;

/**
 * Turns a configured module into its screen; null for a type that has none here.
 */
final class ModuleFactory {

    private ModuleFactory() {
    }

    static AbstractModuleFragment create(Config.Module module) {
        switch (module.type) {
            default:
                return null;
        }
    }
}
