/*
 * Capitalises a text's first character and leaves null or empty text unchanged.
 */
package fr.zenberel.modules.common.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static String toUpperCaseFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Uses the device locale, so "ski" gives "Ski".
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
