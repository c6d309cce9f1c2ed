package fr.zenberel.modules.common.utils;

import android.content.Context;
import android.util.TypedValue;

public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * The color that the context's theme gives to the attribute.
     */
    public static int getColorFromAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
