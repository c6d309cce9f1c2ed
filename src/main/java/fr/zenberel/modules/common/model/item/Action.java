package fr.zenberel.modules.common.model.item;

/**
 * What a redirection does with its item.
 */
public enum Action {
    OPEN
}
