/*
 * Resolves a theme color attribute by delegating to ColorUtils.
 */
package fr.zenberel.modules.common.utils;

import android.content.Context;

public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static int getColor(Context context, int attr) {
        return ColorUtils.getColorFromAttr(context, attr);
    }
}
