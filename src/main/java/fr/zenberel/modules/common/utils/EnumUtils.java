package fr.zenberel.modules.common.utils;

public final class EnumUtils {

    private EnumUtils() {
    }

    /**
     * Returns the constant whose key equals the given one, or defaultValue when none does.
     */
    public static <T extends EnumFromWS> T fromKey(T[] values, String key, T defaultValue) {
        if (key != null) {
            for (T value : values) {
                if (key.equals(value.getKey())) {
                    return value;
                }
            }
        }
        return defaultValue;
    }
}
