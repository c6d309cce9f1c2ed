package fr.zenberel.app;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.skipassjbconcept.ui.A0Fragment_;
import fr.zenberel.modules.skiplus.core.model.TrackingDeepLink;
import fr.zenberel.modules.skiplus.ui.SkiPlusFragment_;
import fr.zenberel.skiplus.modules.trackingcore.core.model.SkiPlusConfiguration;

/**
 * Turns a configured module into its screen; null for a type that has none here.
 */
final class ModuleFactory {

    private ModuleFactory() {
    }

    /**
     * tracking: the ski day the launch intent links to, for the Ski+ module; null for none.
     */
    static AbstractModuleFragment create(Config.Module module, TrackingDeepLink tracking) {
        switch (module.type) {
            case SKIPASS:
                return A0Fragment_.builder().sourceId(module.sourceId).overrideTitle(module.name).build();
            case SKIPLUS:
                return SkiPlusFragment_.builder()
                        .sourceId(module.sourceId)
                        .overrideTitle(module.name)
                        .configuration(new SkiPlusConfiguration(module.settings))
                        .tracking(tracking)
                        .build();
            default:
                return null;
        }
    }
}
