package fr.zenberel.app;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.skipassjbconcept.ui.A0Fragment_;

/**
 * Turns a configured module into its screen; null for a type that has none here.
 */
final class ModuleFactory {

    private ModuleFactory() {
    }

    static AbstractModuleFragment create(Config.Module module) {
        switch (module.type) {
            case SKIPASS:
                return A0Fragment_.builder().sourceId(module.sourceId).overrideTitle(module.name).build();
            default:
                return null;
        }
    }
}
