package fr.zenberel.modules.common.utils;

/**
 * An enum whose constants are sent by the web services under a key.
 */
public interface EnumFromWS {

    String getKey();
}
