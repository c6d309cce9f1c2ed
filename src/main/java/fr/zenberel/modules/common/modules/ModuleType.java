package fr.zenberel.modules.common.modules;

/**
 * The kinds of module the CMS configuration lists, under their names there.
 */
public enum ModuleType {
    RUNWAY_MAP,
    SKIPLUS,
    SKIPASS
}
