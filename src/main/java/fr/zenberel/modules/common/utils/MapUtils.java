package fr.zenberel.modules.common.utils;

public final class MapUtils {

    /** Zoom level of a map centred on one place. */
    public static final float DEFAULT_ZOOM_LEVEL = 15f;

    private MapUtils() {
    }
}
